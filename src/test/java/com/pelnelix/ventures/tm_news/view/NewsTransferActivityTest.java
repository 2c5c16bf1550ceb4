/*
 * Robolectric tests that start NewsTransferActivity with a link payload and check which
 * ArticleDetailActivity intent it forwards to, using the shared TestServer. openArticle18 builds
 * the transfer screen and waits until it is finishing. It then reads the next started intent and
 * returns its article_source extra. One test compares that source before and after a member token
 * is stored; the other checks that a link with no payload closes the screen.
 */
package com.pelnelix.ventures.tm_news.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTransferActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the link to article 18 (account 1) as a stored favourite would, and returns the detail's source. */
    private int openArticle18() throws Exception {
        TestServer.ensureStarted();
        Intent intent = new Intent(app, NewsTransferActivity.class)
                .putExtra("paramStr", "{\"articleId\":\"18\",\"articleMode\":1}");
        Activity transfer = Robolectric.buildActivity(NewsTransferActivity.class, intent).setup().get();
        // TestServer.await polls until the transfer screen is finishing, so the forwarded intent
        // is read only after the screen has handed off.
        TestServer.await(transfer::isFinishing);
        Intent detail = shadowOf(transfer).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(18, detail.getIntExtra("id", 0));
        return detail.getIntExtra("article_source", 0);
    }

    @Test
    public void opensTheArticleAsAFollowedAccountsOnlyForItsFollower() throws Exception {
        // Signed out, article 18 comes back with source 1; the same link gives 2 once alice's
        // token is stored.
        assertEquals(1, openArticle18());
        // alice follows account 1 in the seed.
        TMSharedPUtil.saveTMUser(app, "seed-token-alice", new TMUser());
        // The saved TMUser is empty, so the change of source rests on the token alone.
        assertEquals(2, openArticle18());
    }

    @Test
    public void closesWhenTheLinkCarriesNoArticle() {
        Activity transfer = Robolectric.buildActivity(NewsTransferActivity.class, new Intent(app, NewsTransferActivity.class)).setup().get();
        // With no paramStr extra, setup alone leaves the screen finishing, so no server wait is
        // needed.
        assertTrue(transfer.isFinishing());
    }
}
