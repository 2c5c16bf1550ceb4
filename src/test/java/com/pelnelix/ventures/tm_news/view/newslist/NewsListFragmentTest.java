/*
 * Robolectric tests that open the news list through the shared ListScreens helper, passing the
 * channel and display options in a Bundle, and then check what the list adapter holds, which
 * holder classes get drawn and which screen a tap starts. Expected counts such as 10 columns on
 * the first page and 18 after the second come from the TestServer data. The open and titles
 * helpers serve most tests. shares asks the server directly for an article's share count, so the
 * sharing test can compare the count before and after.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_subscribe.view.SubscribeHomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import testsupport.ListScreens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with its own
     * ListScreens.
     */
    private final ListScreens screen = new ListScreens();

    /**
     * Sets only channel_id. Tests that also need data_type, isVideoVertical or article_source
     * build their own Bundle. The cast holds for the channels these tests open.
     */
    private NewsListAdapter open(int channel) throws Exception {
        Bundle args = new Bundle();
        args.putInt("channel_id", channel);
        return (NewsListAdapter) screen.openList(args);
    }

    /**
     * Titles come back in adapter order. Callers only use contains, so repeated titles do no harm.
     */
    private List<String> titles(NewsListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (ListV3Item item : adapter.getData()) titles.add(item.getTitle());
        return titles;
    }

    @Test
    public void channelShowsEveryColumnKindThroughTwoPages() throws Exception {
        NewsListAdapter adapter = open(1);
        assertEquals(10, adapter.getItemCount());
        // The first drawn row is a plain text row, and both its title and its relative publish
        // time are checked.
        View text = screen.draw().get(0).itemView;
        assertEquals("冬季供暖热线开通", ((TextView) text.findViewById(R.id.news_title)).getText().toString());
        assertEquals("3小时前", ((TextView) text.findViewById(R.id.news_publish_time)).getText().toString());
        // The second page adds 8 columns, so the wait ends when the count reaches 18 (10 + 8).
        screen.pullUp(() -> adapter.getItemCount() == 18);
        // A TreeSet drops repeated holder names and sorts the rest, so the check ignores how many
        // rows use each holder and in what order they are drawn.
        assertEquals("[Holder30, Holder40, Holder41, Holder42, Holder43, Holder50, Holder60, HolderCommonStyle, HolderDefaultStyle, "
                + "HolderNoPictureStyle, HolderSubscribeStyle, HolderVideoStyle, TextHolder]", new TreeSet<>(screen.drawNames()).toString());
    }

    @Test
    public void articlesHiddenOnThisPhoneStayOutOfTheColumns() throws Exception {
        // Hidden here earlier, as the not-interested sheet stores it; the server still lists it.
        SPUtil.putArticle(RuntimeEnvironment.getApplication(), "1", "hide");
        NewsListAdapter adapter = open(1);
        // The count stays at 10 because hiding removes the article from inside its column, not the
        // column itself.
        assertEquals(10, adapter.getItemCount());
        for (ListV3Item column : adapter.getData()) {
            // Some columns have no article list, and those are skipped instead of being
            // dereferenced.
            if (column.getArticle_list() == null) continue;
            for (ListV3Item.ArticleListBean article : column.getArticle_list()) assertTrue(article.getArticle_id() != 1);
        }
    }

    @Test
    public void articleChannelDrawsEachRowByItsThumbnailStyle() throws Exception {
        NewsListAdapter adapter = open(2);
        // This channel reaches 13 rows after one pull-up.
        screen.pullUp(() -> adapter.getItemCount() == 13);
        assertEquals("[GalleryHolder, Image1Holder, Image1HolderBig, Image1HolderLeft, Image3Holder, TextHolder, VideoHolder]",
                new TreeSet<>(screen.drawNames()).toString());
        // The first row's title starts with a prefix, and the whole joined text is compared.
        assertEquals("置顶 城市新闻发布会召开 春节交通安排公布", ((TextView) screen.draw().get(0).itemView.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void videoChannelsDrawTheirCardsAndTheVerticalOneOpensTheSlider() throws Exception {
        List<String> drawn = new ArrayList<>(), opened = new ArrayList<>();
        // Channels 3, 4 and 5 get data_type 9, 10 and 11. Only channel 4 is flagged vertical,
        // which is why the middle entry of opened is the slider activity.
        for (int channel = 3; channel <= 5; channel++) {
            Bundle args = new Bundle();
            args.putInt("channel_id", channel);
            args.putInt("data_type", channel + 6);
            args.putBoolean("isVideoVertical", channel == 4);
            screen.openList(args);
            // Each channel's drawn names are deduplicated before they are added, so the expected
            // list of three means each channel draws a single holder kind.
            drawn.addAll(new TreeSet<>(screen.drawNames()));
            ListScreens.tap(screen.draw().get(0).itemView);
            // Short class names are relative to the application package, which is why the expected
            // names start with a dot.
            opened.add(screen.nextStarted().getComponent().getShortClassName());
        }
        assertEquals("[VideoHolderTwoImage, VideoHolderOneBig, VideoHolderWaterfallFlow]", drawn.toString());
        assertEquals("[.view.detail.ArticleDetailActivity, .view.detail.video.VideoVerticalSlideActivity, .view.detail.ArticleDetailActivity]", opened.toString());
    }

    @Test
    public void recommendTabListsTheIndexArticles() throws Exception {
        NewsListAdapter adapter = open(-1);
        assertEquals(7, adapter.getItemCount());
        assertTrue(titles(adapter).contains("科技馆新展厅对外开放"));
        // Channel 1's first title must not appear here, which shows the recommend tab loads its
        // own list and not channel 1's.
        assertFalse(titles(adapter).contains("冬季供暖热线开通"));
    }

    @Test
    public void pullingDownReloadsTheFirstPage() throws Exception {
        NewsListAdapter adapter = open(1);
        screen.pullUp(() -> adapter.getItemCount() == 18);
        screen.pullDown();
        // The count falling from 18 back to 10 shows the reload replaced the list rather than
        // adding to it.
        TestServer.await(() -> screen.adapter().getItemCount() == 10);
        assertEquals(10, screen.adapter().getItemCount());
    }

    @Test
    public void pastTheLastPageLoadingContinuesInsideTheLastColumn() throws Exception {
        NewsListAdapter adapter = open(1);
        screen.pullUp(() -> adapter.getItemCount() == 18);
        // Index 17 is the last of the 18 columns.
        ListV3Item last = adapter.getData().get(17);
        assertEquals("默认样式", last.getType_name());
        assertEquals(4, last.getArticle_list().size());
        // Once no further pages remain, a pull-up adds 4 articles into this column, taking it from
        // 4 to 8, while the column count stays at 18.
        screen.pullUp(() -> last.getArticle_list().size() == 8);
        assertEquals(18, adapter.getItemCount());
        assertEquals(8, last.getArticle_list().size());
    }

    @Test
    public void tappingARowOpensItsDetailScreen() throws Exception {
        NewsListAdapter adapter = open(2);
        screen.draw().get(4).itemView.performClick();
        Intent next = screen.nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // Draw index 4 is matched to data index 4, so the drawn rows line up with the adapter data
        // one to one. The default of 0 would never equal a real id.
        assertEquals(adapter.getData().get(4).getArticle_id(), next.getIntExtra("id", 0));
    }

    @Test
    public void tappingTheSourceOpensTheAccountHomePage() throws Exception {
        Bundle args = new Bundle();
        // Channel 101 together with article_source 2 draws rows with a source area. Tapping it
        // opens account 1.
        args.putInt("channel_id", 101);
        args.putInt("article_source", 2);
        screen.openList(args);
        screen.draw().get(0).itemView.findViewById(R.id.subscribe_ll).performClick();
        Intent next = screen.nextStarted();
        assertEquals(SubscribeHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("subscribe_id", 0));
    }

    @Test
    public void notInterestedHidesTheRowHereAndOnTheServer() throws Exception {
        // The token is kept so the server listing afterwards is read as the same member.
        String token = screen.signIn("lists-hide");
        NewsListAdapter adapter = open(2);
        ListV3Item first = adapter.getData().get(0);
        screen.draw().get(0).itemView.findViewById(R.id.news_handle_option).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_shield).performClick();
        // The row leaves the list only after the server replies, so the test waits for the title
        // to disappear before it checks the toast.
        TestServer.await(() -> !titles(adapter).contains(first.getTitle()));
        assertEquals("标记成功", ShadowToast.getTextOfLatestToast());
        assertFalse(titles(adapter).contains(first.getTitle()));
        JsonObject page = screen.call(token, "/tenma01zx_eqlil/Article/getTypeArticleListV3", "{\"type_id\":\"2\",\"page_size\":20}");
        // The trailing comma keeps, for example, id 1 from matching "article_id":12, in the JSON
        // text.
        assertFalse(page.toString().contains("\"article_id\":" + first.getArticle_id() + ","));
    }

    /**
     * A checked exception is turned into an AssertionError so this helper can be called from the
     * await lambda and still fail the test.
     */
    private int shares(int articleId) {
        try {
            return screen.call(null, "/tenma01zx_eqlil/Article/getArticleOne", "{\"article_id\":" + articleId + "}").get("share_num").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void shareIsReportedToTheServer() throws Exception {
        // A phone with an app that takes shared links.
        ComponentName app = new ComponentName("share.app", "share.app.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        NewsListAdapter adapter = open(8);
        ListV3Item item = adapter.getData().get(0);
        int before = shares(item.getArticle_id());
        // Calls shareItem on the fragment directly, with no tap involved.
        screen.fragment().shareItem(item);
        TestServer.await(() -> shares(item.getArticle_id()) > before);
        // The wait only needs the count to rise. This check then requires exactly one more share.
        assertEquals(before + 1, shares(item.getArticle_id()));
    }
}
