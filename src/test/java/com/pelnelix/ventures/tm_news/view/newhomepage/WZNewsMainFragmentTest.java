/*
 * Checks the alternative home style that is chosen by setting app_style to "2" on the stub server.
 * Its banner grid must open each item according to the item's url mode: an article detail screen,
 * a web page from the server base, a page opened by class name with parameters, or nothing. The
 * more button must show a paging feed. The banner and tap helpers scroll an item into view before
 * clicking it, and each tap consumes the intent it started.
 */
package com.pelnelix.ventures.tm_news.view.newhomepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.BottomNaviActivity;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.TestServer;

import static com.pelnelix.ventures.tm_news.view.BottomNaviActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WZNewsMainFragmentTest {

    @After
    public void styleBack() throws Exception {
        // The test switches the stub to style "2", so it is set back to "1" afterwards for the
        // other home-screen tests.
        TestServer.post("/api/stub/config", "{\"key\":\"app_style\",\"value\":\"1\"}");
    }

    private static View banner(RecyclerView grid, int position) {
        // Scrolling and idling one second makes the holder for the position be bound, because
        // findViewHolderForAdapterPosition returns null for unbound positions.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent tap(Activity home, RecyclerView grid, int position) throws InterruptedException {
        banner(grid, position).performClick();
        // Peeking waits without consuming, and the get below then takes the intent so the next tap
        // sees only its own.
        settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void bannerGridOpensByUrlModeAndMoreOpensThePagingFeed() throws Exception {
        String base = TestServer.ensureStarted();
        TestServer.post("/api/stub/config", "{\"key\":\"app_style\",\"value\":\"2\"}");
        Activity home = Robolectric.buildActivity(BottomNaviActivity.class).setup().get();
        // The grid view only exists once the styled home fragment is built, so its presence is
        // checked before its five items.
        settle(() -> home.findViewById(R.id.news_wenzhou_recycleview) != null
                && ((RecyclerView) home.findViewById(R.id.news_wenzhou_recycleview)).getAdapter().getItemCount() == 5);
        RecyclerView grid = home.findViewById(R.id.news_wenzhou_recycleview);
        assertEquals("城市新闻发布会召开", ((TextView) banner(grid, 0).findViewById(R.id.news_title)).getText().toString());

        Intent article = tap(home, grid, 0);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("id", 0));
        Intent web = tap(home, grid, 1);
        assertEquals("com.pelnelix.ventures.tm_news.find.normal", web.getAction());
        // The web URL is built on the server base returned by ensureStarted, with the item id 2 at
        // the end.
        assertEquals(base + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?id=2", web.getStringExtra("url"));
        Intent page = tap(home, grid, 4);
        assertEquals(1, page.getIntExtra("type", 0));
        assertEquals("tm_news.view.index.NewsMainFragment", page.getStringExtra("url"));
        // The param extra is JSON text, and tmHideNavgation must be 1.
        assertEquals(1, GsonUtil.gson.fromJson(page.getStringExtra("param"), JsonObject.class).get("tmHideNavgation").getAsInt());
        // Item 3 has url mode 0, so clicking it must start no activity.
        banner(grid, 3).performClick();
        assertNull("url_mode 0 opens nothing", shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.ll_more_recommend).performClick();
        RecyclerView feed = home.findViewById(R.id.rvhbb);
        settle(() -> home.findViewById(R.id.swrvhbb).getVisibility() == View.VISIBLE);
        assertEquals(10, feed.getAdapter().getItemCount());
        // Scrolling toward the tenth item triggers the second page, which brings the feed to 20.
        feed.smoothScrollToPosition(9);
        settle(() -> feed.getAdapter().getItemCount() == 20);
        assertEquals(20, feed.getAdapter().getItemCount());
    }
}
