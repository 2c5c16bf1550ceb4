/*
 * Tests the search screen and the search results screen against TestServer. The first test opens
 * search from the home header and checks the hot words against the server's list. It checks that
 * an empty box starts nothing, while a typed word or a hot word starts the results screen with
 * that word as key. It then checks the search history across restarts, including deleting one
 * entry and clearing all. The second test opens results for one word and searches another from the
 * results box. It then loads more by scrolling and refreshes, checking that the refresh keeps the
 * word last searched.
 */
package com.pelnelix.ventures.tm_news.view.index.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.BottomNaviActivityTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.TestServer;

import static com.pelnelix.ventures.tm_news.view.BottomNaviActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsSearchActivityTest {

    @Before
    public void server() throws Exception {
        TestServer.ensureStarted();
    }

    private static List<String> texts(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        // Only attached rows are read, so the sizes compared in the waits count laid-out items.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        return out;
    }

    @Test
    public void hotWordsHistoryAndAnEmptyBox() throws Exception {
        Activity home = BottomNaviActivityTest.home();
        ((ViewGroup) home.findViewById(R.id.ll_head_2center)).getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ActivityController<NewsSearchActivity> controller = Robolectric.buildActivity(NewsSearchActivity.class, open).setup();
        Activity search = controller.get();
        List<String> hot = new ArrayList<>();
        // Expected hot words are read from the server, in order, so the assertion follows whatever
        // list the stub returns.
        for (JsonElement w : TestServer.post("/tenma01zx_eqlil/Hotwords/getWordsList", "{}").getAsJsonObject("data").getAsJsonArray("list")) {
            hot.add(w.getAsJsonObject().get("words").getAsString());
        }
        settle(() -> texts(search, R.id.lv_add_more_channel_rv).size() == hot.size());
        assertEquals(hot, texts(search, R.id.lv_add_more_channel_rv));

        EditText box = search.findViewById(R.id.editSearch);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box); // Robolectric keeps the activity's focus apart
        // Both Enter and the search icon are tried on the empty box, and the check below confirms
        // that neither one started an activity.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        search.findViewById(R.id.news_iv_search).performClick();
        assertNull("an empty box searches nothing", shadowOf(search).getNextStartedActivity());

        box.setText("春节");
        search.findViewById(R.id.news_iv_search).performClick();
        // getNextStartedActivity consumes the intent, so the next check only sees the activity
        // started by the hot-word tap.
        assertEquals("春节", shadowOf(search).getNextStartedActivity().getStringExtra("key"));
        RecyclerView hotList = search.findViewById(R.id.lv_add_more_channel_rv);
        hotList.getChildAt(hot.indexOf("地铁")).findViewById(R.id.tv).performClick();
        assertEquals("地铁", shadowOf(search).getNextStartedActivity().getStringExtra("key"));
        // Resuming reloads the history, which lists the newest search first: the hot word comes
        // before the typed one.
        controller.pause().resume();
        settle(() -> texts(search, R.id.lv_my_manage_rv).size() == 2);
        assertEquals(Arrays.asList("地铁", "春节"), texts(search, R.id.lv_my_manage_rv));

        ((RecyclerView) search.findViewById(R.id.lv_my_manage_rv)).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // A new screen must show the saved history, proving that the deletion was stored.
        Activity again = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        settle(() -> texts(again, R.id.lv_my_manage_rv).size() == 1);
        assertEquals(Collections.singletonList("春节"), texts(again, R.id.lv_my_manage_rv));
        again.findViewById(R.id.news_delete_record_iv).performClick();
        settle(() -> texts(again, R.id.lv_my_manage_rv).isEmpty());
        // A third screen shows that clearing all history was saved as well.
        assertEquals(0, texts(Robolectric.buildActivity(NewsSearchActivity.class).setup().get(), R.id.lv_my_manage_rv).size());
    }

    @Test
    public void resultsMatchTheWordAndLoadMoreAndRefreshTheWordLastSearched() throws Exception {
        Intent intent = new Intent().putExtra("key", "老街");
        Activity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.lv_video_list_recycleview);
        // The first word yields two results, fewer than a page.
        settle(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        EditText box = results.findViewById(R.id.editSearch);
        box.setText("春节");
        results.findViewById(R.id.news_iv_search).performClick();
        // The second word fills a whole first page of 10.
        settle(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
        settle(() -> list.getChildCount() > 0);
        // Scrolling far past the end reaches the last row and triggers load-more, which adds one
        // item to make 11.
        list.scrollBy(0, 100000);
        settle(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(11, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) results.findViewById(R.id.refreshLayout)).autoRefresh();
        settle(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("春节", box.getText().toString());
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
