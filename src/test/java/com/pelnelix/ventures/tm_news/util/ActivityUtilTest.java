/*
 * Checks how ActivityUtil picks and fills the detail screen for an article, by reading the intents
 * Robolectric records on a bare host activity. The article mode decides the activity. A followed
 * account turns source 1 into 2. A link held in content can lead to a different article.
 */
package com.pelnelix.ventures.tm_news.util;

import android.app.Activity;
import android.content.Intent;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.special.SpecialDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestServer.ensureStarted();
        // Setting the static instance to null by reflection discards any NewsModelImpl a previous
        // test left, so the next getInstance builds a fresh one.
        Field instance = NewsModelImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Waits for the next started activity, because goNativeArticle's jump may come later, after a
     * server answer. The array lets the lambda keep the intent it found.
     */
    private Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return next[0];
    }

    private static ListV3Item article(int id, int mode, String content) {
        // content is inserted as raw JSON, so callers pass it already encoded; for example "\"\""
        // gives an empty string.
        return GsonUtil.gson.fromJson("{\"article_id\":" + id + ",\"article_mode\":" + mode + ",\"content\":" + content + "}", ListV3Item.class);
    }

    @Test
    public void articleModePicksTheScreen() {
        // The index is the mode: 1 and 2 open the article screen, 3 the gallery, and 4 the special
        // page, while 0 and 5 start nothing.
        Class<?>[] screens = {null, ArticleDetailActivity.class, ArticleDetailActivity.class, GalleryDetailActivity.class, SpecialDetailActivity.class, null};
        for (int mode = 0; mode < screens.length; mode++) {
            ActivityUtil.getInstance().doJumpToArticleDetail(host, host, mode, 9, 2);
            Intent intent = shadowOf(host).getNextStartedActivity();
            if (screens[mode] == null) {
                assertNull(intent);
            } else {
                assertEquals(screens[mode].getName(), intent.getComponent().getClassName());
                assertEquals(9, intent.getIntExtra("id", 0));
                assertEquals(2, intent.getIntExtra("article_source", 0));
            }
        }
    }

    @Test
    public void sourceOneBecomesTwoForAnAccountTheReaderFollows() throws Exception {
        // Signed out, source 1 stays 1. After saveTMUser with member 1, the server is expected to
        // report this article's account as followed, so the same call sends 2.
        ActivityUtil.getInstance().goNativeArticle(host, article(18, 1, "\"\""), 1);
        assertEquals(1, next().getIntExtra("article_source", 0));
        TMSharedPUtil.saveTMUser(host, "seed-token-alice", GsonUtil.gson.fromJson("{\"member_id\":1}", TMUser.class));
        ActivityUtil.getInstance().goNativeArticle(host, article(18, 1, "\"\""), 1);
        assertEquals(2, next().getIntExtra("article_source", 0));
    }

    @Test
    public void externalLinkToAnArticleOpensThatArticle() throws Exception {
        // content is a JSON string that itself holds JSON: url_mode 2 with article_info, whose id
        // and mode are strings. The intent shows them read as numbers, 9 and gallery mode 3.
        String link = "\"{\\\"url_mode\\\":2,\\\"article_info\\\":{\\\"article_id\\\":\\\"9\\\",\\\"article_mode\\\":\\\"3\\\"}}\"";
        // Article 11 has mode 5, which starts nothing on its own, so any intent comes from the
        // link.
        ActivityUtil.getInstance().goNativeArticle(host, article(11, 5, link), 2);
        Intent intent = next();
        assertEquals(GalleryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, intent.getIntExtra("id", 0));
    }
}
