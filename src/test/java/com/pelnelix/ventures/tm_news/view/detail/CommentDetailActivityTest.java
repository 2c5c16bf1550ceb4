/*
 * Tests of CommentDetailActivity, reached as a reader reaches it. openComments opens an article
 * through Detail.open, taps its comment button until a start is recorded, builds the comment
 * screen from that intent and waits for rows. Tests add comments as alice through the API, find
 * rows by their text and act on them through buttons and option sheets found with Detail.sheet.
 * They then check the list, toasts, the clipboard or the server's comment list.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.widget.CommentOperationDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Detail.setUp();
    }

    /** Opens an article's comments with its screen's comment button; waits for the first rows. */
    private static CommentDetailActivity openComments(int articleId, int rows) throws Exception {
        ArticleDetailActivity article = Detail.open(ArticleDetailActivity.class, 1, articleId, 1);
        // The click sits inside the polled condition, so it is repeated until one actually starts
        // a screen. peekNextStartedActivity does not consume the intent, so getNextStartedActivity
        // can still take it.
        Detail.await(() -> {
            article.findViewById(R.id.ivDetailComment).performClick();
            return shadowOf(article).peekNextStartedActivity() != null;
        });
        CommentDetailActivity screen = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        // Waits for at least rows laid-out children, not adapter items.
        Detail.await(() -> list(screen).getChildCount() >= rows);
        return screen;
    }

    private static RecyclerView list(CommentDetailActivity screen) {
        return screen.findViewById(R.id.news_detail_comment_rv);
    }

    /** The row on screen that shows this text. */
    private static View row(CommentDetailActivity screen, String text) {
        RecyclerView list = list(screen);
        // Only laid-out children are searched, so a row scrolled off screen is not found and the
        // helper throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.news_comment_content_tv)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static JsonArray serverComments(int articleId) {
        // page_size 50 returns every comment these tests add in a single page.
        return Detail.asAlice("/Comment/getCommentList", "{\"article_id\":" + articleId + ",\"index\":1,\"page_size\":50}").getAsJsonArray("list");
    }

    private static JsonObject serverComment(int articleId, String text) {
        // serverComments is called again for the size check and for each element, each time a
        // fresh server request. The method returns null when no content matches.
        for (int i = 0; i < serverComments(articleId).size(); i++) {
            JsonObject c = serverComments(articleId).get(i).getAsJsonObject();
            if (text.equals(c.get("content").getAsString())) return c;
        }
        return null;
    }

    @Test
    public void showsAllCommentsLoadsMoreAndPutsANewCommentOnTop() throws Exception {
        // Twelve comments make the first page of 10 leave two for the next load.
        for (int i = 0; i < 12; i++) {
            Detail.asAlice("/Comment/addComment", "{\"article_id\":4,\"content\":\"第" + i + "条\"}");
        }
        CommentDetailActivity screen = openComments(4, 1);
        RecyclerView list = list(screen);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end triggers the next page; the wait is for all 12.
        list.scrollBy(0, 100000);
        Detail.await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("科技馆新展厅对外开放", ((TextView) screen.findViewById(R.id.article_title)).getText().toString());

        Detail.signIn();
        // Signing in first lets the comment box send instead of starting the login screen.
        Detail.write(screen, screen.findViewById(R.id.editComment), "翻到底后再评论");
        list.scrollToPosition(0);
        Detail.await(() -> "翻到底后再评论".equals(((TextView) list.getChildAt(0).findViewById(R.id.news_comment_content_tv)).getText().toString()));
        assertEquals("翻到底后再评论", ((TextView) list.getChildAt(0).findViewById(R.id.news_comment_content_tv)).getText().toString());
        // The count is 10, not 13: after posting, the list holds a single page that starts with
        // the new comment.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void memberPostsACommentAndAReply() throws Exception {
        Detail.signIn();
        // The parent comment is added through the API, so the screen opens with one row.
        Detail.asAlice("/Comment/addComment", "{\"article_id\":5,\"content\":\"菜价稳了\"}");
        CommentDetailActivity screen = openComments(5, 1);
        Detail.write(screen, screen.findViewById(R.id.editComment), "好新闻");
        Detail.await(() -> list(screen).getAdapter().getItemCount() == 2);
        // Writing through a row's reply button makes the text a reply to that row.
        Detail.write(screen, row(screen, "菜价稳了").findViewById(R.id.news_comment_reply_iv), "同意");
        Detail.await(() -> list(screen).getAdapter().getItemCount() == 3);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(serverComment(5, "好新闻") != null);
        // On the server, the reply's parent_comment_id equals the parent's comment_id.
        assertEquals(serverComment(5, "菜价稳了").get("comment_id"), serverComment(5, "同意").get("parent_comment_id"));
    }

    @Test
    public void memberLikesAComment() throws Exception {
        Detail.signIn();
        Detail.asAlice("/Comment/addComment", "{\"article_id\":7,\"content\":\"垃圾要分好\"}");
        CommentDetailActivity screen = openComments(7, 1);
        row(screen, "垃圾要分好").findViewById(R.id.news_comment_thumb_iv).performClick();
        // Success is checked on the server by polling is_like, not through the screen.
        Detail.await(() -> serverComment(7, "垃圾要分好").get("is_like").getAsBoolean());
        assertTrue(serverComment(7, "垃圾要分好").get("is_like").getAsBoolean());
    }

    @Test
    public void reportHidesTheComment() throws Exception {
        Detail.signIn();
        CommentDetailActivity screen = openComments(6, 1);
        // The option sheet's llRemovePhoto item runs whichever action tvReportOrDelete names.
        // Article 6's seeded comment gets the report label here, and alice's own comment gets the
        // delete label in the next test.
        View row = row(screen, "灯会太美了");
        row.findViewById(R.id.news_comment_handle_option).performClick();
        View sheet = Detail.sheet(screen, CommentOperationDialogFragment.class).getView();
        assertEquals("举报", ((TextView) sheet.findViewById(R.id.tvReportOrDelete)).getText().toString());
        sheet.findViewById(R.id.llRemovePhoto).performClick();
        Detail.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // After reporting, the row stays in the list but shows its no-content view.
        assertEquals(View.VISIBLE, row(screen, "灯会太美了").findViewById(R.id.news_comment_no_content_tv).getVisibility());
    }

    @Test
    public void memberDeletesOwnComment() throws Exception {
        Detail.signIn();
        Detail.asAlice("/Comment/addComment", "{\"article_id\":2,\"content\":\"写错了\"}");
        CommentDetailActivity screen = openComments(2, 1);
        row(screen, "写错了").findViewById(R.id.news_comment_handle_option).performClick();
        View sheet = Detail.sheet(screen, CommentOperationDialogFragment.class).getView();
        assertEquals("删除", ((TextView) sheet.findViewById(R.id.tvReportOrDelete)).getText().toString());
        sheet.findViewById(R.id.llRemovePhoto).performClick();
        Detail.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Article 2 has no comments left on the server, so alice's was its only one.
        assertEquals(0, serverComments(2).size());
    }

    @Test
    public void copiesACommentsText() throws Exception {
        // No sign-in here: copying works for a signed-out reader.
        Detail.asAlice("/Comment/addComment", "{\"article_id\":13,\"content\":\"新规要点\"}");
        CommentDetailActivity screen = openComments(13, 1);
        row(screen, "新规要点").findViewById(R.id.news_comment_handle_option).performClick();
        // llViewPicture in the option sheet is the item that copies the comment text to the
        // clipboard.
        Detail.sheet(screen, CommentOperationDialogFragment.class).getView().findViewById(R.id.llViewPicture).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("新规要点", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
