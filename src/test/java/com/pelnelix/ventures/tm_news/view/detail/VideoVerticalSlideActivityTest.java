/*
 * Drives the vertical video slider, which pages through a list of videos handed to it in its
 * intent. The open helpers fetch the video channel's list from TestServer, put it and a start
 * index into the intent, and keep the screen's RecyclerView in the pager field. The page and text
 * helpers read views from that pager for each test. The tests cover the like count on a swiped-to
 * video and a like that raises it on screen and on the server. They also cover the comment dialog,
 * the comment box of a video appended by load-more, and hiding a video, which also closes the
 * screen with RESULT_OK.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.video.VideoVerticalSlideAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tm_news.widget.Love;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoVerticalSlideActivityTest {
    /**
     * The same request body both fetches the videos and, in the last test, counts how many the
     * signed-in user still sees.
     */
    private static final String VIDEOS = "{\"type_id\":\"3\",\"index\":1,\"page_size\":10}";
    /**
     * Set by each open call and read by page and text, so both helpers are only valid after a
     * screen has been opened.
     */
    private RecyclerView pager;

    @Before
    public void setUp() throws Exception {
        Detail.setUp();
    }

    /** Opens the video channel's list at one video, as a video list opens it. */
    private VideoVerticalSlideActivity open(int index) throws Exception {
        return open(index, videos());
    }

    /**
     * The list comes from the server's data.list field and is parsed into ListV3Item objects. The
     * intent then carries the same videos, in the same order, that the channel itself would list.
     */
    private static List<ListV3Item> videos() throws Exception {
        return GsonUtil.gson.fromJson(TestServer.post("/tenma01zx_eqlil/Article/getTypeArticleListV3", VIDEOS)
                .getAsJsonObject("data").get("list"), new TypeToken<ArrayList<ListV3Item>>() {
        }.getType());
    }

    private VideoVerticalSlideActivity open(int index, List<ListV3Item> videos) throws Exception {
        // The id extra is taken from the chosen video, so it always matches the videoIndex
        // position in the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoVerticalSlideActivity.class)
                .putExtra("id", videos.get(index).getArticle_id()).putExtra("type_id", 3).putExtra("article_source", 1)
                .putExtra("videoList", (Serializable) videos).putExtra("videoIndex", (Serializable) index);
        VideoVerticalSlideActivity screen = Robolectric.buildActivity(VideoVerticalSlideActivity.class, intent).setup().get();
        pager = screen.findViewById(R.id.recycler_dy);
        // The screen is not usable until the start position has a laid-out page.
        Detail.await(() -> page(index) != null);
        return screen;
    }

    private View page(int position) {
        // This returns null while the position is not laid out, which is why the waits check for
        // null first.
        return pager.getLayoutManager().findViewByPosition(position);
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    private static String likes(int articleId) throws Exception {
        return TestServer.post("/tenma01zx_eqlil/Articlelike/getLikeNum", "{\"article_id\":" + articleId + "}")
                .getAsJsonObject("data").get("like_num").getAsString();
    }

    @Test
    public void swipeToTheNextVideoShowsItsLikeCount() throws Exception {
        open(0);
        pager.smoothScrollToPosition(1);
        // A freshly bound page shows "0" until its like count arrives, so the wait holds out for a
        // different value.
        Detail.await(() -> page(1) != null && !"0".equals(text(1, R.id.text_like)));
        assertEquals("一分钟看懂垃圾分类", text(1, R.id.text_title));
        // The server count for article 7 must be the one shown for position 1.
        assertEquals(likes(7), text(1, R.id.text_like));
    }

    @Test
    public void likeRaisesTheCountOnScreenAndOnTheServer() throws Exception {
        Detail.signIn();
        open(1);
        // The count is read before the click, so the expected value is exactly one more.
        int before = Integer.parseInt(likes(7));
        Love heart = page(1).findViewById(R.id.checkbox);
        heart.performClick();
        // The heart becomes checked when the like is applied, which marks the point where the
        // count can be compared.
        Detail.await(heart::isChecked);
        assertEquals(String.valueOf(before + 1), text(1, R.id.text_like));
        assertEquals(String.valueOf(before + 1), likes(7));
    }

    @Test
    public void commentCountOpensTheCommentDialog() throws Exception {
        open(0);
        page(0).findViewById(R.id.text_comment).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        RecyclerView list = comments.findViewById(R.id.lv_nav_list_recycle_view);
        // The dialog's comment list loads after it opens, so the wait is for its single row.
        Detail.await(() -> list.getChildCount() == 1);
        assertEquals("1条评论", ((TextView) comments.findViewById(R.id.tv_comment_number)).getText().toString());
        assertEquals("灯会太美了", ((TextView) list.getChildAt(0).findViewById(R.id.news_comment_content_tv)).getText().toString());
    }

    @Test
    public void commentBoxOfAVideoAddedByLoadMoreOpensTheInput() throws Exception {
        // Passing only two videos means that scrolling to the second one asks for more, and the
        // adapter grows past two.
        VideoVerticalSlideActivity screen = open(0, new ArrayList<>(videos().subList(0, 2)));
        pager.smoothScrollToPosition(1);
        Detail.await(() -> pager.getAdapter().getItemCount() > 2);
        pager.scrollToPosition(2);
        Detail.await(() -> page(2) != null);
        page(2).findViewById(R.id.tv_comment).performClick();
        // The input sheet's comment_id must be the article id of the third adapter item, which is
        // the video that load-more added.
        assertEquals(((VideoVerticalSlideAdapter) pager.getAdapter()).getList().get(2).getArticle_id(), Detail.sheet(screen, TextInputDialogFragment.class).getArguments().getInt("comment_id"));
    }

    @Test
    public void notInterestedHidesTheVideoAndCloses() throws Exception {
        Detail.signIn();
        VideoVerticalSlideActivity screen = open(2);
        page(2).findViewById(R.id.vertical_slide_player).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shield).performClick();
        // The server's total for the channel drops to 2 once the hidden video is left out for the
        // signed-in user.
        Detail.await(() -> Detail.asAlice("/Article/getTypeArticleListV3", VIDEOS).get("total").getAsInt() == 2);
        assertTrue(screen.isFinishing());
        assertEquals(VideoVerticalSlideActivity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
