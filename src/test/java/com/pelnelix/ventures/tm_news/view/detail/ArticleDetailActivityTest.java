/*
 * Robolectric tests of ArticleDetailActivity, opened through Detail.open, which repeats the app's
 * list jump with a mode, an article id and a source, against the TestServer seed. Each test resets
 * static state first. Work that finishes later is polled with Detail.await until it shows in a
 * view, a toast or the server data read back as alice. The tests cover the signed-out page and hot
 * comments, video articles, star toggling, footprint and share counts, the hot-discussion dialog,
 * and the redirects to sign-in.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Detail.setUp();
    }

    /**
     * Waits until the comment list has laid out at least one child, because callers then index
     * child 0, which is null before the first layout.
     */
    private static RecyclerView hotComments(ArticleDetailActivity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.news_detail_comment_rv);
        Detail.await(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void signedOutReaderSeesTextPageAndHotComments() throws Exception {
        // Mode 1, article 1, source 2; the source reappears as infoType=2 in the page URL asserted
        // below.
        ArticleDetailActivity screen = Detail.open(ArticleDetailActivity.class, 1, 1, 2);
        RecyclerView hot = hotComments(screen);
        // The page WebView is read as the first child of the article_detail_wv container.
        WebView page = (WebView) ((ViewGroup) screen.findViewById(R.id.article_detail_wv)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/view/h5/index.html#/pages/artical/detail?type=app&id=1&infoType=2"));
        assertEquals(1, hot.getAdapter().getItemCount());
        // Article 1 gives a single hot item, whose header text carries the count 2.
        assertEquals("热议(2)", ((TextView) hot.getChildAt(0).findViewById(R.id.news_comment_hot)).getText().toString());
    }

    @Test
    public void videoArticleGivesThePlayerItsVideo() throws Exception {
        // With mode 2 the player view appears only after the article has loaded, so the test waits
        // for it before looking it up.
        ArticleDetailActivity screen = Detail.open(ArticleDetailActivity.class, 2, 6, 1);
        Detail.await(() -> screen.findViewById(R.id.news_video_player) != null);
        StandardGSYVideoPlayer player = screen.findViewById(R.id.news_video_player);
        assertTrue(player.getVideoUrl().endsWith("/img/v1.mp4"));
        assertEquals("春节灯会航拍视频", ((TextView) screen.findViewById(R.id.article_title)).getText().toString());
        // A video whose thumbnail field is an empty object plays all the same.
        ArticleDetailActivity bare = Detail.open(ArticleDetailActivity.class, 2, 31, 1);
        // The second screen is awaited on its own; its player must carry v2, not the first
        // screen's v1.
        Detail.await(() -> bare.findViewById(R.id.news_video_player) != null);
        assertTrue(((StandardGSYVideoPlayer) bare.findViewById(R.id.news_video_player)).getVideoUrl().endsWith("/img/v2.mp4"));
    }

    @Test
    public void starLikesAndFavouritesThenTakesBothOnAnotherVisit() throws Exception {
        // Signing in before opening makes the star act for alice instead of starting the login
        // screen.
        Detail.signIn();
        ArticleDetailActivity screen = Detail.open(ArticleDetailActivity.class, 1, 3, 1);
        // The star is tapped only after llH5Content is visible, which the test treats as the
        // article being loaded.
        Detail.await(() -> screen.findViewById(R.id.llH5Content).getVisibility() == View.VISIBLE);
        View star = screen.findViewById(R.id.ivDetailStar);
        star.performClick();
        Detail.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The result is checked on the server as alice: one tap leaves both a star_id and is_like
        // true.
        assertTrue(Detail.asAlice("/member/Memberstar/checkIsStar", "{\"article_id\":\"3\"}").has("star_id"));
        assertTrue(Detail.asAlice("/Article/getArticleOne", "{\"article_id\":3}").get("is_like").getAsBoolean());
        // A fresh screen must read the state back. The wait combines visibility with the
        // news_icon_star drawable, because the drawable can be set after the content appears.
        ArticleDetailActivity again = Detail.open(ArticleDetailActivity.class, 1, 3, 1);
        ImageView starred = again.findViewById(R.id.ivDetailStar);
        Detail.await(() -> again.findViewById(R.id.llH5Content).getVisibility() == View.VISIBLE
                && shadowOf(starred.getDrawable()).getCreatedFromResId() == R.drawable.news_icon_star);
        starred.performClick();
        Detail.await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // After the second tap, checkIsStar returns an empty object and is_like is false, so one
        // tap removes both.
        assertEquals(new JsonObject(), Detail.asAlice("/member/Memberstar/checkIsStar", "{\"article_id\":\"3\"}"));
        assertFalse(Detail.asAlice("/Article/getArticleOne", "{\"article_id\":3}").get("is_like").getAsBoolean());
    }

    @Test
    public void openingRecordsTheFootprint() throws Exception {
        Detail.signIn();
        // Footprints are counted before opening. Article 21 differs from the probe's article 13,
        // so the probe does not mask the new entry, and the test expects exactly one more.
        int before = footprints();
        Detail.open(ArticleDetailActivity.class, 1, 21, 1);
        Detail.await(() -> footprints() == before + 1);
        assertEquals(before + 1, footprints());
    }

    /** Alice's footprint count, read by re-recording article 13, which replaces its own entry. */
    private static int footprints() {
        // total comes from the add call's own answer, so every read also re-records article 13.
        return Detail.asAlice("/member/Memberfootprint/addFootprint", "{\"article_id\":\"13\"}").get("total").getAsInt();
    }

    @Test
    public void shareIsReportedToTheServer() throws Exception {
        // Registering a text/plain ACTION_SEND handler gives the share action a target to offer in
        // the chooser.
        ResolveInfo sheet = new ResolveInfo();
        sheet.activityInfo = new ActivityInfo();
        sheet.activityInfo.packageName = "share.app";
        sheet.activityInfo.name = "Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sheet);
        // share_num for article 13 is read before and after the tap; exactly one more report is
        // expected.
        int before = shares();
        ArticleDetailActivity screen = Detail.open(ArticleDetailActivity.class, 1, 13, 1);
        Detail.await(() -> screen.findViewById(R.id.llH5Content).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.ivDetailShare).performClick();
        Detail.await(() -> shares() == before + 1);
        assertEquals(before + 1, shares());
        // Detail.nextStarted returns the action, so the share is seen starting a chooser rather
        // than a named screen.
        assertEquals(Intent.ACTION_CHOOSER, Detail.nextStarted());
    }

    private static int shares() {
        return Detail.asAlice("/Article/getArticleOne", "{\"article_id\":13}").get("share_num").getAsInt();
    }

    @Test
    public void hotDiscussionShowsTheReplies() throws Exception {
        // Source 1 here. Tapping the hot header opens a dialog whose reply list fills later, so
        // the wait is for two items before the content text is read.
        RecyclerView hot = hotComments(Detail.open(ArticleDetailActivity.class, 1, 1, 1));
        hot.getChildAt(0).findViewById(R.id.news_comment_hot).performClick();
        Dialog discuss = ShadowDialog.getLatestDialog();
        RecyclerView replies = discuss.findViewById(R.id.lv_nav_list_recycle_view);
        Detail.await(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("延长运营太方便了", ((TextView) discuss.findViewById(R.id.news_comment_content_tv)).getText().toString());
    }

    @Test
    public void signedOutReaderIsSentToSignIn() throws Exception {
        ArticleDetailActivity screen = Detail.open(ArticleDetailActivity.class, 1, 1, 1);
        RecyclerView hot = hotComments(screen);
        screen.findViewById(R.id.ivDetailStar).performClick();
        // Each nextStarted call consumes one started intent, so the star, the thumb and the
        // comment box are each checked against their own start.
        assertEquals(Detail.LOGIN, Detail.nextStarted());
        hot.getChildAt(0).findViewById(R.id.news_comment_thumb_iv).performClick();
        assertEquals(Detail.LOGIN, Detail.nextStarted());
        Detail.write(screen, screen.findViewById(R.id.editComment), "写点什么");
        assertEquals(Detail.LOGIN, Detail.nextStarted());
    }
}
