/*
 * Checks the topic detail screen: it waits for its two content sections, then checks the cover,
 * the title and the tag row. Clicking the second tag must scroll the page to that tag's section,
 * and clicking an article inside the first section must start the article detail screen, which is
 * read through Detail.nextStarted.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.detail.special.SpecialDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpecialDetailActivityTest {

    @Test
    public void showsTheTopicScrollsToATagsSectionAndOpensAnArticle() throws Exception {
        Detail.setUp();
        SpecialDetailActivity screen = Detail.open(SpecialDetailActivity.class, 4, 10, 1);
        ViewGroup tags = screen.findViewById(R.id.flowlayout_real);
        RecyclerView sections = screen.findViewById(R.id.special_content_rv);
        // Both sections must be laid out as children before their tops and inner lists can be
        // read.
        Detail.await(() -> sections.getChildCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_special_cover).getVisibility());
        assertEquals("专题：新春走基层", ((TextView) screen.findViewById(R.id.article_title)).getText().toString());
        assertEquals("视频", ((TextView) tags.getChildAt(1)).getText().toString());

        tags.getChildAt(1).performClick();
        // One second of main-looper time lets the scroll started by the tag click run to its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NestedScrollView scroll = screen.findViewById(R.id.scroll_view);
        // The scroll offset is the header height plus the second section's top inside the list, so
        // a 300-pixel header and a section top of 500 must give a scrollY of 800.
        assertEquals(screen.findViewById(R.id.llHead).getHeight() + sections.getChildAt(1).getTop(), scroll.getScrollY());

        RecyclerView articles = sections.getChildAt(0).findViewById(R.id.rv_special_tag_item);
        articles.getChildAt(1).performClick();
        // A one-element array lets the lambda keep the started activity's name for the assertion
        // after the wait.
        String[] next = new String[1];
        Detail.await(() -> (next[0] = Detail.nextStarted()) != null);
        assertEquals(ArticleDetailActivity.class.getName(), next[0]);
    }
}
