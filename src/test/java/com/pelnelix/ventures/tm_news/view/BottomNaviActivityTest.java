/*
 * Tests the launcher screen and the news home against the local test server. Helpers run the main
 * looper until a condition holds, read tab labels and what each tab visibly shows, switch the
 * pager to a named tab, and count list rows; the public static ones can be used by other test
 * classes. The tests compare the tab bar with the server's channel list and open each kind of
 * channel page. They check that the home's style page is made once and goes with the home, that
 * leaving early raises no RxJava error, and that the three header slots follow the server config.
 */
package com.pelnelix.ventures.tm_news.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.scan.qr.code.activity.CaptureActivity;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.index.NewsMainFragment;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListFragment;
import com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn.RelatedColumnNewsMainFragment;
import com.pelnelix.ventures.tm_subscribe.view.fragment.SubscribeMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomNaviActivityTest {
    /**
     * The server's base address, used to build the web tab's expected URL.
     */
    private String base;

    @Before
    public void server() throws Exception {
        base = TestServer.ensureStarted();
    }

    /** Runs the main looper, frames included, until done holds or 10 s passed. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // The real sleep lets network threads deliver answers; idleFor then runs posted
        // main-thread work and frames. On timeout it returns without failing, so callers check
        // afterwards.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static Activity home() throws InterruptedException {
        Activity home = Robolectric.buildActivity(BottomNaviActivity.class).setup().get();
        // The wait ends once a second tab exists, that is once server channels follow the fixed
        // first tab.
        settle(() -> tabs(home, R.id.lv_tab_layout).size() > 1);
        return home;
    }

    public static List<String> tabs(Activity a, int id) {
        List<String> out = new ArrayList<>();
        View bar = a.findViewById(id);
        // The bar id names a container whose first child is the TabLayout. A missing container
        // gives an empty list instead of failing, so polling may start before the layout exists.
        if (bar != null) {
            TabLayout tabs = (TabLayout) ((ViewGroup) bar).getChildAt(0);
            for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /** What each tab shows: its visible labels, and "image" for a visible tab image. */
    public static List<String> shown(Activity a) {
        TabLayout bar = (TabLayout) ((ViewGroup) a.findViewById(R.id.lv_tab_layout)).getChildAt(0);
        // The TabLayout's first child is its strip of tab views, one for each tab, in tab order.
        ViewGroup strip = (ViewGroup) bar.getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) out.add(String.join("+", leaves(strip.getChildAt(i), new ArrayList<>())));
        return out;
    }

    private static List<String> leaves(View v, List<String> out) {
        // Hidden views and all their children are skipped, so a tab that hides its label and shows
        // an image reports only "image".
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) leaves(((ViewGroup) v).getChildAt(i), out);
        else if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        else if (v.getId() == R.id.image1) out.add("image");
        return out;
    }

    static Fragment page(Activity a, String tab) throws InterruptedException {
        ViewPager pager = a.findViewById(R.id.live_video_view_pager);
        int at = tabs(a, R.id.lv_tab_layout).indexOf(tab);
        // indexOf returns -1 for an unknown label, so callers must pass a label that is present.
        pager.setCurrentItem(at);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of idling the pager has made the page, and instantiateItem is expected to
        // return that existing fragment for the position.
        return (Fragment) pager.getAdapter().instantiateItem(pager, at);
    }

    static int rows(Fragment list) throws InterruptedException {
        RecyclerView rv = list.getView().findViewById(R.id.lv_video_list_recycleview);
        // If the adapter is still null when the wait gives up, the next line throws; a count of
        // zero is left for the caller's assertion.
        settle(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void launcherShowsTheServersChannels() throws Exception {
        List<String> expected = new ArrayList<>();
        expected.add("推荐");
        JsonObject types = TestServer.post("/tenma01zx_eqlil/Types/getOneTypeList", "{}").getAsJsonObject("data");
        for (JsonElement t : types.getAsJsonArray("list")) {
            // Only channels with is_default 2 are expected as tabs, after the fixed "推荐".
            if (t.getAsJsonObject().get("is_default").getAsInt() == 2) expected.add(t.getAsJsonObject().get("type_name").getAsString());
        }
        Activity home = home();
        assertEquals(expected, tabs(home, R.id.lv_tab_layout));
        // The third tab is expected to show only its image, not its label.
        expected.set(2, "image");
        assertEquals(expected, shown(home));
    }

    @Test
    public void eachChannelTabShowsItsPage() throws Exception {
        Activity home = home();
        assertTrue(rows(page(home, "推荐")) > 0);
        assertTrue(rows(page(home, "要闻")) > 0);

        Fragment local = page(home, "本地");
        TabLayout bar = (TabLayout) ((ViewGroup) home.findViewById(R.id.lv_tab_layout)).getChildAt(0);
        // The third tab ("本地") uses a custom view, and the image is looked up inside it.
        ImageView image = bar.getTabAt(2).getCustomView().findViewById(R.id.image1);
        assertNotNull("an image tab", image);
        assertTrue(rows(local) > 0);

        Fragment column = page(home, "专栏");
        // "专栏" holds its own pager of sub-channels, and the first sub-page's list must fill too.
        assertTrue(column instanceof RelatedColumnNewsMainFragment);
        ViewPager sub = column.getView().findViewById(R.id.related_column_view_pager);
        assertEquals("科技", sub.getAdapter().getPageTitle(0));
        assertEquals("财经", sub.getAdapter().getPageTitle(1));
        assertTrue(rows((NewsListFragment) sub.getAdapter().instantiateItem(sub, 0)) > 0);

        assertTrue(page(home, "订阅") instanceof SubscribeMainFragment);

        Fragment web = page(home, "网页");
        assertTrue(web instanceof TMWebFragment);
        // The web tab's fragment view is itself the WebView, and it is expected to load the H5
        // detail page for id 2 from the test server.
        assertEquals(base + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?id=2",
                shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void homeHoldsOneStylePageOfItsOwn() throws Exception {
        // A plain AppCompatActivity hosts the home by itself, without the bottom bar.
        FragmentManager fm = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
        NewsMainFragment home = new NewsMainFragment();
        fm.beginTransaction().add(android.R.id.content, home).commitNow();
        // iv_no_content turning GONE is taken as the sign that the style answer arrived.
        settle(() -> home.getView().findViewById(R.id.iv_no_content).getVisibility() == View.GONE);
        // Another screen over the home, then back: the home makes its view again and asks again.
        fm.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fm.executePendingTransactions();
        fm.popBackStackImmediate();
        settle(() -> home.getView().findViewById(R.id.iv_no_content).getVisibility() == View.GONE);
        // The home view's first child is its ViewPager; a count above 1 would mean the second
        // request added a second style page.
        assertEquals(1, ((ViewPager) ((ViewGroup) home.getView()).getChildAt(0)).getAdapter().getCount());
        fm.beginTransaction().remove(home).commitNow();
        // Its page goes with it.
        assertFalse(fm.getFragments().toString().contains("NewsMainFragmentStyle1"));
    }

    @Test
    public void leavingTheHomeBeforeItsStyleComesIsNoError() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver, such as those after a dispose, go to this handler instead
        // of being thrown, and the test expects none.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            NewsMainFragment home = new NewsMainFragment();
            // Added and then removed at once, the home is gone before its config request can
            // answer.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
            // The same question asked after the home's; its answer comes after the home's too.
            boolean[] answered = {false};
            NewsModelImpl.getInstance(host).getConfigList("app_style", new RxNewsBaseCallBack<JsonObject>(host) {
                @Override
                protected void OnNext(Object tag, int code, String msg, JsonObject response) {
                    answered[0] = true;
                }
            });
            // Waiting for this later answer gives the home's request time to finish without a
            // fixed sleep.
            settle(() -> answered[0]);
            assertEquals("[]", errors.toString());
        } finally {
            // reset restores default error handling, so later tests are not silently collecting
            // errors here.
            RxJavaPlugins.reset();
        }
    }

    /**
     * Sets one config entry on the test server; each value is JSON text carried as a string.
     */
    static void config(String key, String value) throws Exception {
        JsonObject entry = new JsonObject();
        entry.addProperty("key", key);
        entry.addProperty("value", value);
        TestServer.post("/api/stub/config", entry.toString());
    }

    private static Intent tap(Activity home, int slot) throws InterruptedException {
        ((ViewGroup) home.findViewById(slot)).getChildAt(0).performClick();
        settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        // peek only waits; get then takes the intent off the queue, so the next tap sees only its
        // own.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void headerSlotsFollowTheConfig() throws Exception {
        Activity home = home();
        // With the server's current config, the left slot opens article 1, and the center and
        // right slots open search.
        Intent logo = tap(home, R.id.ll_head_1left);
        assertEquals(ArticleDetailActivity.class.getName(), logo.getComponent().getClassName());
        assertEquals(1, logo.getIntExtra("id", 0));
        assertEquals(NewsSearchActivity.class.getName(), tap(home, R.id.ll_head_2center).getComponent().getClassName());
        assertEquals(NewsSearchActivity.class.getName(), tap(home, R.id.ll_head_3right).getComponent().getClassName());

        // The current config is saved so the finally block can put each slot back, keeping later
        // tests on the same values.
        JsonObject before = TestServer.post("/tenma01zx_eqlil/Types/getConfigList", "{}").getAsJsonObject("data");
        String[] slots = {"top_site_one", "top_site_two", "top_site_three"};
        try {
            // From the checks below: type 1 makes the left slot open search, type 3 makes the
            // center show the date, and type 6 makes the right slot open the QR scanner.
            config(slots[0], "{\"type\":1}");
            config(slots[1], "{\"type\":3}");
            config(slots[2], "{\"type\":6}");
            // A new home is built, because the first one was set up before the config changed.
            Activity other = home();
            assertEquals(NewsSearchActivity.class.getName(), tap(other, R.id.ll_head_1left).getComponent().getClassName());
            TextView date = other.findViewById(R.id.tv_calender);
            // startsWith allows more text after the month and day.
            assertTrue(date.getText().toString().startsWith(new SimpleDateFormat("MM月dd日").format(new Date())));
            assertEquals(CaptureActivity.class.getName(), tap(other, R.id.ll_head_3right).getComponent().getClassName());
        } finally {
            // Each slot's old value is read back as a string and stored again as it was.
            for (String slot : slots) config(slot, before.get(slot).getAsString());
        }
    }
}
