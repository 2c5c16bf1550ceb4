/*
 * Runs NewsModelImpl requests against the local test server and checks that the answers reach the
 * screen callbacks intact. Answer keeps the code and data that RxNewsBaseCallBack passes to OnNext
 * and sets a done flag. Text keeps a raw string answer, or a marker on error or cancel, and parses
 * the code out of it. Each test starts a request and waits with TestServer.await on the captured
 * state. It then checks the result against a direct request to the server, or by reading the
 * stored data back.
 */
package com.pelnelix.ventures.tm_news.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsModelImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.ensureStarted();
    }

    /** A list screen's callback: code and data as RxSubscriber hands them over. */
    static class Answer extends RxNewsBaseCallBack<JsonObject> {
        int code;
        JsonObject data;
        boolean done;

        Answer(Context context) {
            super(context);
        }

        @Override
        protected void OnNext(Object tag, int code, String msg, JsonObject response) {
            this.code = code;
            data = response;
            // Tests wait on done rather than on data, so an answer with null data still ends the
            // wait.
            done = true;
        }
    }

    /** A detail screen's callback: the answer as text. */
    static class Text extends RxStringCallback {
        String response;

        @Override
        public void onNext(Object tag, String response) {
            this.response = response;
        }

        @Override
        public void onError(Object tag, Throwable e) {
            // Error and cancel also fill response, so a failed request ends the wait at once with
            // a readable message instead of running into a timeout.
            response = "error " + e;
        }

        @Override
        public void onCancel(Object tag, Throwable e) {
            response = "cancel";
        }

        /**
         * Expects response to be a JSON object with a numeric code field.
         */
        int code() {
            return GsonUtil.gson.fromJson(response, JsonObject.class).get("code").getAsInt();
        }
    }

    @Test
    public void channelArticleListComesPagedAsAsked() throws Exception {
        Answer answer = new Answer(context);
        // Asks for type 2, page index 2, two items a page, and article modes 1 to 6; these are the
        // same values the plain request below sends.
        NewsModelImpl.getInstance(context).getTypeArticleListV3("2", 2, 2, null, "1,2,3,4,5,6", answer);
        TestServer.await(() -> answer.done);

        assertEquals(200, answer.code);
        // The same request sent plainly; had the body's fields been lost on the way, the server
        // would have answered its defaults (all channels, 10 a page).
        JsonObject plain = TestServer.post("/tenma01zx_eqlil/Article/getTypeArticleListV3",
                "{\"type_id\":\"2\",\"index\":2,\"page_size\":2,\"article_modes\":\"1,2,3,4,5,6\"}");
        JsonObject expected = plain.getAsJsonObject("data");
        // Page count and the items themselves must match the plain answer, so the request selected
        // the same page; the size check confirms two items a page.
        assertEquals(expected.get("totalPage"), answer.data.get("totalPage"));
        assertEquals(expected.get("list"), answer.data.get("list"));
        assertEquals(2, answer.data.getAsJsonArray("list").size());
    }

    @Test
    public void memberPostsACommentAndReadsItBack() throws Exception {
        // The stub login issues a token for the named member, so the comment is posted as that
        // member.
        String token = TestServer.post("/api/stub/login", "{\"name\":\"netreader\"}")
                .getAsJsonObject("data").get("token").getAsString();
        // nanoTime makes the text unique to this run, so reading it back cannot match a comment
        // left by an earlier run.
        String content = "comment " + System.nanoTime();
        Text posted = new Text();
        NewsModelImpl.getInstance(context).addComment(token, 1, content, null, posted);
        TestServer.await(() -> posted.response != null);
        // The raw response is the assertion message, so a failure shows the server's answer or the
        // error text.
        assertEquals(posted.response, 200, posted.code());

        Answer answer = new Answer(context);
        // The same id, 1, is passed here, and the first list entry is expected to be the new
        // comment, so the test relies on newest-first order.
        NewsModelImpl.getInstance(context).getCommentList(token, 1, 1, 10, null, null, answer);
        TestServer.await(() -> answer.done);
        JsonObject newest = answer.data.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(content, newest.get("content").getAsString());
        assertEquals("netreader", newest.getAsJsonObject("member").get("member_nickname").getAsString());
    }
}
