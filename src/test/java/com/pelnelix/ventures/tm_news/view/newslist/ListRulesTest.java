package com.pelnelix.ventures.tm_news.view.newslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.DefaultStyleAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.newslist.more.DefaultStyleMoreListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import testsupport.ListScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T> List<T> items(String json, TypeToken<List<T>> type) {
        // Gson's lenient parsing accepts the unquoted keys in the JSON written inside the tests.
        return GsonUtil.gson.fromJson(json, type.getType());
    }

    private static List<Integer> types(RecyclerView.Adapter adapter) {
        List<Integer> types = new ArrayList<>();
        // Collects the view type of every adapter position, not only laid-out rows.
        for (int i = 0; i < adapter.getItemCount(); i++) types.add(adapter.getItemViewType(i));
        return types;
    }

    @Test
    public void rowKindFollowsDataTypeThumbnailStyleAndImageShape() {
        NewsListAdapter list = new NewsListAdapter(context, null, null, 1);
        list.setData(items("[{data_type:1},{data_type:2},{data_type:3},{data_type:4},{data_type:5,small_style_one:1},"
                + "{data_type:5,small_style_one:2},{data_type:5,small_style_one:3},{data_type:5,small_style_one:4},{data_type:5,small_style_one:7},"
                + "{data_type:6,small_style_two:1},{data_type:6,small_style_two:2},{data_type:6,small_style_two:3},{data_type:7},{data_type:8},"
                + "{data_type:12},{data_type:13},{data_type:15,small_style_one:1},{data_type:15,small_style_one:2},{data_type:16},{data_type:99}]",
                new TypeToken<List<ListV3Item>>() {}));
        // In "type" mode the row kind follows data_type: for data_type 5, small_style_one values 1
        // to 4 give 40 to 43 and 7 falls back to 1. An unknown data_type such as 99 also gives 1.
        list.setType("type");
        assertEquals(Arrays.asList(1, 1, 19, 400, 40, 41, 42, 43, 1, 30, 31, 32, 50, 60, 72, 73, 19, 500, 80, 1), types(list));

        // In "article" mode thumbnail_style decides, and article_mode 2 turns styles 0, 2 and 5
        // into 12, but not style 1 or 4. img_shape 1 turns style 3 into 311 and style 4 into 411.
        list.setType("article");
        list.setData(items("[{thumbnail_style:0,article_mode:1},{thumbnail_style:0,article_mode:2},{thumbnail_style:0,article_mode:3},"
                + "{thumbnail_style:1,article_mode:2},{thumbnail_style:2},{thumbnail_style:2,article_mode:2},{thumbnail_style:3},"
                + "{thumbnail_style:3,img_shape:1},{thumbnail_style:4,article_mode:2},{thumbnail_style:4,img_shape:1},{thumbnail_style:5},"
                + "{thumbnail_style:5,article_mode:2},{thumbnail_style:6}]", new TypeToken<List<ListV3Item>>() {}));
        // As a trace of that mapping, style 3 alone gives 3, with img_shape 1 gives 311, and style
        // 6 falls back to 1.
        assertEquals(Arrays.asList(1, 12, 13, 1, 2, 12, 3, 311, 4, 411, 5, 12, 1), types(list));

        DefaultStyleAdapter column = new DefaultStyleAdapter(context, 1, false, null, 1);
        column.setData(items("[{thumbnail_style:3,img_shape:1},{thumbnail_style:4,img_shape:1},{thumbnail_style:2,article_mode:2},"
                + "{thumbnail_style:2},{thumbnail_style:6},{thumbnail_style:11},{thumbnail_style:13}]", new TypeToken<List<ListV3Item.ArticleListBean>>() {}));
        // The column adapter gives 31 and 41 for img_shape 1 and 12 for style 2 with article_mode
        // 2. It keeps 6, 11 and 13 as they are.
        assertEquals(Arrays.asList(31, 41, 12, 2, 6, 11, 13), types(column));
    }

    /**
     * Counts Observable subscriptions made while the hook is installed; the hook only counts and
     * returns the observer unchanged.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @After
    public void stopCounting() {
        RxJavaPlugins.setOnObservableSubscribe(null);
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        ListScreens screen = new ListScreens();
        Bundle args = new Bundle();
        args.putInt("channel_id", 2);
        RecyclerView.Adapter channel = screen.openList(args);
        // The hook goes in after the channel list has opened, so its first load is not counted.
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> {
            requests.incrementAndGet();
            return observer;
        });
        // 13 articles, 10 a page: page 2 is the last the server counts.
        screen.pullUp(() -> channel.getItemCount() == 13);
        int asked = requests.get();
        assertTrue(asked > 0);
        // A pull with nothing left must subscribe nothing, leaving the count where it was.
        screen.pullUp(() -> true);
        assertEquals(asked, requests.get());

        // A "more" list stops once a page comes back short: 11 articles are 10 and 1.
        Intent more = new Intent(context, DefaultStyleMoreListActivity.class).putExtra("type_id", 13).putExtra("data", "{}");
        RecyclerView.Adapter list = screen.openActivity(more);
        screen.pullUp(() -> list.getItemCount() == 11);
        // Loading this list's pages must have subscribed at least once more than the channel list
        // did.
        assertTrue(requests.get() > asked);
        asked = requests.get();
        screen.pullUp(() -> true);
        assertEquals(asked, requests.get());
        assertEquals(11, list.getItemCount());
    }
}
