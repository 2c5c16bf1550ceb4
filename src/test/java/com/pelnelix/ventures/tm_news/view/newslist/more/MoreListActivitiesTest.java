/*
 * Opens channel 1, pages it to 18 columns and taps every visible "more" link, keeping the started
 * intent under each column's title. It then checks which More list activity each column opens, and
 * for four of them opens that list, pages the default-style one and checks that a tap reaches a
 * detail screen.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

import testsupport.ListScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreListActivitiesTest {
    private final ListScreens screen = new ListScreens();

    @Test
    public void moreOpensTheMatchingListWhichPagesAndOpensArticles() throws Exception {
        Bundle args = new Bundle();
        args.putInt("channel_id", 1);
        RecyclerView.Adapter columns = screen.openList(args);
        screen.pullUp(() -> columns.getItemCount() == 18);
        // A TreeMap keeps the titles sorted so the map's toString is stable. A repeated title
        // would overwrite the earlier intent.
        Map<String, Intent> opened = new TreeMap<>();
        for (RecyclerView.ViewHolder row : screen.draw()) {
            View more = row.itemView.findViewById(R.id.tv_more_news);
            // Rows that have no more link, or whose link is hidden, are skipped.
            if (more != null && more.getVisibility() == View.VISIBLE) {
                more.performClick();
                String column = ((TextView) row.itemView.findViewById(R.id.tv_second_title)).getText().toString();
                opened.put(column, screen.nextStarted());
            }
        }
        Map<String, String> screens = new TreeMap<>();
        // The greedy ".*\\." removes everything up to the last dot and then "MoreListActivity" is
        // removed, so for example "x.MatrixMoreListActivity" becomes "Matrix".
        for (Map.Entry<String, Intent> e : opened.entrySet()) screens.put(e.getKey(), e.getValue().getComponent().getShortClassName().replaceAll(".*\\.|MoreListActivity", ""));
        assertEquals("{滑动一=DefaultStyle, 滑动三=DefaultStyle, 滑动二=DefaultStyle, 矩阵一列=Matrix, 矩阵三列=Matrix, 矩阵两列=Matrix, "
                + "视频栏目=Video, 视频栏目二=Video, 订阅文章=DefaultStyle, 轮播=DefaultStyle, 通用样式=CommonStyle, 默认样式=DefaultStyle}", screens.toString());

        for (String column : new String[]{"默认样式", "通用样式", "矩阵两列", "视频栏目"}) {
            RecyclerView.Adapter list = screen.openActivity(opened.get(column));
            int first = list.getItemCount();
            // Only the default-style list is paged here, and after one pull-up it holds 11 items.
            if (column.equals("默认样式")) {
                screen.pullUp(() -> list.getItemCount() > first);
                assertEquals(11, list.getItemCount());
            }
            ListScreens.tap(screen.draw().get(0).itemView);
            // The column name is the failure message, so a failing case shows which column broke.
            assertTrue(column, screen.nextStarted().getComponent().getClassName().contains(".view.detail."));
        }
    }
}
