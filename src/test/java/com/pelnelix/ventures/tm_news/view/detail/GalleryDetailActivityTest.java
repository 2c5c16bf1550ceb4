package com.pelnelix.ventures.tm_news.view.detail;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GalleryDetailActivityTest {

    @Test
    public void swipesThroughImagesThenShowsRecommendations() throws Exception {
        Detail.setUp();
        GalleryDetailActivity screen = Detail.open(GalleryDetailActivity.class, 3, 9, 1);
        ViewPager pager = screen.findViewById(R.id.view_pager_photo);
        TextView count = screen.findViewById(R.id.pageNumTv);
        Detail.await(() -> pager.getAdapter() != null);
        assertEquals("1/3", count.getText().toString());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
        assertEquals("孩子们堆雪人", ((TextView) screen.findViewById(R.id.imgDescriptionTv)).getText().toString());
        RecyclerView recommend = screen.findViewById(R.id.news_detail_recommend_rv);
        Detail.await(() -> {
            pager.beginFakeDrag();
            pager.fakeDragBy(-100);
            pager.endFakeDrag();
            return recommend.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, pager.getVisibility());
        assertTrue(recommend.getAdapter().getItemCount() > 0);
    }
}
