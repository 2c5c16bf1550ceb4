/*
 * Covers channel management from the home screen, using BottomNaviActivityTest's settle, tabs and
 * shown helpers and TestServer's stub config. The first test opens management from the home tab
 * bar and removes and adds a channel in edit mode. It then drags a channel into a new slot and
 * jumps to it, and checks that the new order shows on the current home screen and on a freshly
 * started one. The second test seeds two saved channels and checks that the last one cannot be
 * removed. The names and item helpers find rows by their text label, and indexOf returns -1 for a
 * label that is not currently laid out.
 */
package com.pelnelix.ventures.tm_news.view.index.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tm_news.view.BottomNaviActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.TestServer;

import static com.pelnelix.ventures.tm_news.view.BottomNaviActivityTest.settle;
import static com.pelnelix.ventures.tm_news.view.BottomNaviActivityTest.shown;
import static com.pelnelix.ventures.tm_news.view.BottomNaviActivityTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelManageActivityTest {

    @After
    public void indexBack() throws Exception {
        // The second test sets show_index to "1", so the stub is put back to "2" after each test
        // to keep the home tabs the others expect.
        TestServer.post("/api/stub/config", "{\"key\":\"show_index\",\"value\":\"2\"}");
    }

    private static Activity open(Intent intent) throws InterruptedException {
        Activity manage = Robolectric.buildActivity(ChannelManageActivity.class, intent).setup().get();
        // Waits until the user's channel list has at least one laid-out row, because the list
        // fills asynchronously.
        settle(() -> names(manage, R.id.lv_my_manage_rv).size() > 0);
        return manage;
    }

    private static List<String> names(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        // Only rows attached as children are read, so channels scrolled out of view are missing
        // from the result.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        return out;
    }

    private static View item(Activity a, int list, String name, int view) {
        RecyclerView rv = a.findViewById(list);
        return rv.getChildAt(names(a, list).indexOf(name)).findViewById(view);
    }

    private static void touch(RecyclerView rv, int action, float x, float y, long down) {
        // Every event in one gesture carries the same down time. Only the event time and action
        // change, which lets the RecyclerView treat them as one drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void editRemoveAddDragAndJumpAreKeptForTheNextStart() throws Exception {
        TestServer.ensureStarted();
        ActivityController<BottomNaviActivity> first = Robolectric.buildActivity(BottomNaviActivity.class).setup();
        Activity home = first.get();
        settle(() -> tabs(home, R.id.lv_tab_layout).size() > 1);
        home.findViewById(R.id.lv_edit_category).performClick();
        Activity manage = open(shadowOf(home).getNextStartedActivity());
        assertEquals(tabs(home, R.id.lv_tab_layout), names(manage, R.id.lv_my_manage_rv));
        // Only one channel is on offer to add at the start.
        assertEquals(Arrays.asList("财经"), names(manage, R.id.lv_add_more_channel_rv));

        TextView edit = manage.findViewById(R.id.lv_edit_channel_tv);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // Lets edit mode's delete icons be shown before their visibility is checked.
        idle();
        // The first channel has no delete icon in edit mode, so it can never be removed.
        assertEquals(View.GONE, item(manage, R.id.lv_my_manage_rv, "推荐", R.id.iv_delete).getVisibility());
        item(manage, R.id.lv_my_manage_rv, "科技", R.id.iv_delete).performClick();
        settle(() -> names(manage, R.id.lv_add_more_channel_rv).contains("科技"));
        item(manage, R.id.lv_add_more_channel_rv, "财经", R.id.tv).performClick();
        settle(() -> names(manage, R.id.lv_my_manage_rv).contains("财经"));
        assertEquals(Arrays.asList("科技"), names(manage, R.id.lv_add_more_channel_rv));

        RecyclerView mine = manage.findViewById(R.id.lv_my_manage_rv);
        // The target is the fourth laid-out row, index 3, which is where the dragged channel must
        // end up.
        View from = mine.getChildAt(names(manage, R.id.lv_my_manage_rv).indexOf("财经")), to = mine.getChildAt(3);
        // The gesture starts at the centre of the dragged row, and dx and dy carry it to the same
        // point on the target row.
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        float dx = to.getX() - from.getX(), dy = to.getY() - from.getY();
        long down = SystemClock.uptimeMillis();
        touch(mine, MotionEvent.ACTION_DOWN, x, y, down);
        idle();
        for (int step = 1; step <= 13; step++) { // on past the target's top, as ItemTouchHelper swaps then
            // Each step moves a tenth of the distance, so step 13 is at 1.3 times the offset, and
            // the row passes beyond the target before it is released.
            touch(mine, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, down);
            idle();
        }
        touch(mine, MotionEvent.ACTION_UP, x + dx, y + dy, down);
        idle();
        // After the drag, the newly added channel sits at index 3 and the later channels shift
        // down by one.
        List<String> order = Arrays.asList("推荐", "要闻", "本地", "财经", "视频", "小视频", "瀑布流", "订阅", "专栏", "网页");
        assertEquals(order, names(manage, R.id.lv_my_manage_rv));

        // Leaving edit mode first makes the next row click jump to that channel instead of editing
        // it.
        edit.performClick();
        idle();
        item(manage, R.id.lv_my_manage_rv, "财经", R.id.tv).performClick();
        assertTrue(manage.isFinishing());
        // Pausing and resuming the home screen makes it pick up the edited channels and the chosen
        // one.
        first.pause().resume();
        ViewPager pager = home.findViewById(R.id.live_video_view_pager);
        settle(() -> pager.getCurrentItem() == 3);
        assertEquals(order, tabs(home, R.id.lv_tab_layout));
        assertEquals("财经", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        List<String> labels = new ArrayList<>(order);
        // The shown page labels match the tab order except at index 2, where the expected label is
        // "image".
        labels.set(2, "image");
        assertEquals(labels, shown(home));

        // A new home screen must read the saved order, which proves the edits were stored.
        Activity next = Robolectric.buildActivity(BottomNaviActivity.class).setup().get();
        settle(() -> tabs(next, R.id.lv_tab_layout).size() > 1);
        assertEquals(order, tabs(next, R.id.lv_tab_layout));
    }

    @Test
    public void removingKeepsTheLastChannel() throws Exception {
        TestServer.ensureStarted();
        TestServer.post("/api/stub/config", "{\"key\":\"show_index\",\"value\":\"1\"}");
        // Saves channel ids "1" and "2", so management opens with just two channels.
        SharePChannel.setString(app(), Arrays.asList("1", "2"), "");
        Activity manage = open(new Intent());
        ((TextView) manage.findViewById(R.id.lv_edit_channel_tv)).performClick();
        idle();
        item(manage, R.id.lv_my_manage_rv, "本地", R.id.iv_delete).performClick();
        // Removing one of the two leaves a single row.
        settle(() -> names(manage, R.id.lv_my_manage_rv).size() == 1);
        item(manage, R.id.lv_my_manage_rv, "要闻", R.id.iv_delete).performClick();
        idle();
        assertEquals(Arrays.asList("要闻"), names(manage, R.id.lv_my_manage_rv));
        assertEquals("至少保留一个频道", ShadowToast.getTextOfLatestToast());
        // The refused removal must leave only "1" in the stored channel ids as well as on screen.
        assertEquals(Arrays.asList("1"), SharePChannel.getString(app()));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Advances the main looper by one second of simulated time, so posted layout and animation
        // work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
