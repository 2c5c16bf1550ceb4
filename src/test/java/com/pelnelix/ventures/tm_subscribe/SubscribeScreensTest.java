/*
 * Robolectric tests of the subscription screens, run against TestServer. signIn logs in through
 * the stub endpoint and saves the member with TMSharedPUtil, and the screens then read that
 * member. follow posts straight to the server with OkHttp, so follow state can be set up before a
 * screen opens. home hosts SubscribeMainFragment with one of three small_style_one values. shown
 * lays a view out at 1080x1920 and collects the texts that are visible. waitFor, row, button and
 * pick build on shown and texts to find rows by the text they show. Account and article names come
 * from the server's data.
 */
package com.pelnelix.ventures.tm_subscribe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_subscribe.view.AllSubscribeActivity;
import com.pelnelix.ventures.tm_subscribe.view.MySubscribeActivity;
import com.pelnelix.ventures.tm_subscribe.view.SubscribeHomePageActivity;
import com.pelnelix.ventures.tm_subscribe.view.fragment.SubscribeMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The subscription screens against the news server replacement, each signed in as a new member. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Called before every test. ensureStarted also returns the base URL that follow builds on.
        TestServer.ensureStarted();
    }

    private String signIn(String name) throws Exception {
        // The data object carries the token and the member fields, and the same object is parsed
        // into TMUser.
        JsonObject data = TestServer.post("/api/stub/login", "{\"name\":\"" + name + "\"}").getAsJsonObject("data");
        String token = data.get("token").getAsString();
        TMSharedPUtil.saveTMUser(app, token, new Gson().fromJson(data, TMUser.class));
        return token;
    }

    private static void follow(String token, int subscribeId) throws Exception {
        // The token goes in a header. A null media type leaves the body without a content type.
        Request request = new Request.Builder().url(TestServer.ensureStarted() + "/tenma01zx_eqlil/ClientSubscriber/Subscribe")
                .header("token", token).post(RequestBody.create(null, "{\"subscribe_id\":" + subscribeId + "}")).build();
        // The response is closed without being checked, so a refused follow only shows up in later
        // assertions.
        new OkHttpClient().newCall(request).execute().close();
    }

    /** The home screen's subscription tab: SubscribeMainFragment with the channel's small_style_one. */
    private static FragmentActivity home(int style) {
        // commitNow attaches the fragment right away, so its views exist when home returns.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SubscribeMainFragment fragment = new SubscribeMainFragment();
        Bundle args = new Bundle();
        // Tests pass 1, 2 or 3 here to pick one of the tab's layouts.
        args.putInt("small_style_one", style);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static List<String> texts(View view, List<String> out) {
        // isShown is false for a view that is hidden or has a hidden ancestor, so texts of gone
        // sections are not collected.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Depth-first walk that appends to out and returns it, so callers can start from a new
            // list in a single expression.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static List<String> shown(View root) {
        // A RecyclerView only creates its rows during layout, so the root is measured and laid out
        // at a fixed 1080x1920 before any texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root, new ArrayList<>());
    }

    private static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static void waitFor(Activity activity, String text) throws InterruptedException {
        TestServer.await(() -> shown(activity).contains(text));
        // If the wait ran out, this assertion fails with the full list of visible texts.
        assertTrue(text + " not in " + shown(activity), shown(activity).contains(text));
    }

    /** The row of list `listId` that shows `name`. */
    private static View row(Activity activity, int listId, String name) {
        RecyclerView list = activity.findViewById(listId);
        // Only rows currently attached to the RecyclerView are searched, so a row scrolled out of
        // view is not found. The AssertionError then lists what was visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<>()).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + texts(list, new ArrayList<>()));
    }

    private static TextView button(Activity activity, int listId, String name) {
        return row(activity, listId, name).findViewById(R.id.subscribe_btn);
    }

    /** Once the first type's accounts show, picks `type` and gives the follow button of the account `name`. */
    private static TextView pick(FragmentActivity activity, String type, String name) throws InterruptedException {
        // Waits for an account of the first type, so the type list is filled before row looks up
        // the type.
        waitFor(activity, "交警在线");
        row(activity, R.id.type_rv, type).performClick();
        waitFor(activity, name);
        return button(activity, R.id.child_rv, name);
    }

    @Test
    public void style141ShowsAccountsByTypeFollowsUnfollowsAndOpensAnAccount() throws Exception {
        signIn("s141");
        FragmentActivity activity = home(1);
        pick(activity, "媒体", "晚报").performClick();
        // Right after the follow tap the picked type is still on screen, so the first type's
        // account is absent.
        assertFalse(shown(activity).contains("交警在线"));
        // A follow reloads the types and shows the first one again.
        waitFor(activity, "交警在线");

        // A second home screen shows the followed label, which proves the follow reached the
        // server. Tapping it again unfollows, and a third home screen shows the plain label.
        FragmentActivity again = home(1);
        TextView followed = pick(again, "媒体", "晚报");
        assertEquals("已订阅", followed.getText().toString());
        followed.performClick();
        waitFor(again, "交警在线");
        assertEquals("订阅", pick(home(1), "媒体", "晚报").getText().toString());

        // By now the first activity has reloaded and shows the first type again, where account 2
        // is listed.
        row(activity, R.id.child_rv, "交警在线").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscribeHomePageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("subscribe_id", 0));
    }

    @Test
    public void signedOutFollowOpensSignIn() throws Exception {
        TMSharedPUtil.clearTMUser(app);
        FragmentActivity activity = home(1);
        waitFor(activity, "市政发布");
        button(activity, R.id.child_rv, "市政发布").performClick();
        // A signed-out follow starts the login action, and the button keeps its plain label.
        assertEquals(app.getPackageName() + ".usercenter.login", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("订阅", button(activity, R.id.child_rv, "市政发布").getText().toString());
    }

    @Test
    public void style142HasATabPerTypeListingThatTypesArticles() throws Exception {
        FragmentActivity activity = home(2);
        waitFor(activity, "媒体");
        ViewPager pager = activity.findViewById(R.id.subscribe_view_pager);
        TestServer.await(() -> shown(activity).contains("晚报：今日要闻速览"));
        // Reads the pager's first child alone, so an article from the other tab that appears
        // elsewhere in the window does not count.
        List<String> first = shown(pager.getChildAt(0));
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(first.toString(), first.contains("市政发布：春运服务指南") && !first.contains("晚报：今日要闻速览"));
    }

    @Test
    public void style143SignedOutRecommendsAccountsAndLeadsToAllAccounts() throws Exception {
        TMSharedPUtil.clearTMUser(app);
        FragmentActivity activity = home(3);
        waitFor(activity, "交警在线");
        assertFalse(shown(activity).contains("晚报"));
        // With no member signed in, the followed-accounts section is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.followed_subscribe_ll).getVisibility());
        activity.findViewById(R.id.go_follow_tv).performClick();
        assertEquals(AllSubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void style143SignedInShowsFollowedAccountsAndTheirArticles() throws Exception {
        // Following account 2 before the screen opens means its article appears and the other
        // account's article does not.
        follow(signIn("s143"), 2);
        FragmentActivity activity = home(3);
        waitFor(activity, "交警在线");
        waitFor(activity, "交警在线：节日路况图");
        assertFalse(shown(activity).contains("市政发布：春运服务指南"));
        row(activity, R.id.followed_subscribe_rv, "关注更多").performClick();
        assertEquals(AllSubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void style143FallsBackToRecommendationsWhenTheServerRefusesTheToken() throws Exception {
        // Gson parses the unquoted key leniently. The server refuses the "expired" token, so the
        // screen falls back to recommendations.
        TMSharedPUtil.saveTMUser(app, "expired", new Gson().fromJson("{member_id:99}", TMUser.class));
        FragmentActivity activity = home(3);
        waitFor(activity, "交警在线");
        assertEquals(View.GONE, activity.findViewById(R.id.followed_subscribe_ll).getVisibility());
    }

    @Test
    public void allAccountsOpensMySubscriptionsOrSignIn() throws Exception {
        TMSharedPUtil.clearTMUser(app);
        AllSubscribeActivity activity = Robolectric.setupActivity(AllSubscribeActivity.class);
        waitFor(activity, "交警在线");
        activity.findViewById(R.id.my_subscribe_btn).performClick();
        assertEquals(app.getPackageName() + ".usercenter.login", shadowOf(activity).getNextStartedActivity().getAction());
        // The same activity opens MySubscribeActivity after signIn, so it reads the sign-in state
        // at tap time rather than when it was created.
        signIn("sall");
        activity.findViewById(R.id.my_subscribe_btn).performClick();
        assertEquals(MySubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allAccountsShowsOnePageAfterARotation() throws Exception {
        // recreate rebuilds the activity as a rotation would. The count of 1 shows the restored
        // page was not added a second time into all_subscribe_fl.
        AllSubscribeActivity activity = Robolectric.buildActivity(AllSubscribeActivity.class).setup().recreate().get();
        waitFor(activity, "交警在线");
        int pages = 0;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.all_subscribe_fl) pages++;
        }
        assertEquals(1, pages);
    }

    @Test
    public void mySubscriptionsListsFollowedAccountsAndUnfollowDropsOne() throws Exception {
        String token = signIn("smine");
        // Following accounts 1 and 3 leaves account 2 out of the list.
        follow(token, 1);
        follow(token, 3);
        MySubscribeActivity activity = Robolectric.setupActivity(MySubscribeActivity.class);
        waitFor(activity, "晚报");
        assertTrue(shown(activity).contains("市政发布"));
        assertFalse(shown(activity).contains("交警在线"));

        button(activity, R.id.subscribe_rv, "晚报").performClick();
        // The label flips to the plain one once the server accepts the unfollow. A new activity
        // then no longer lists the account.
        TestServer.await(() -> "订阅".equals(button(activity, R.id.subscribe_rv, "晚报").getText().toString()));
        MySubscribeActivity again = Robolectric.setupActivity(MySubscribeActivity.class);
        waitFor(again, "市政发布");
        assertFalse(shown(again).contains("晚报"));
    }

    @Test
    public void mySubscriptionsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        String token = signIn("spages");
        // Twelve follows span two pages: 10 load first, and scrolling far past the end loads the
        // remaining 2.
        for (int id = 1; id <= 12; id++) follow(token, id);
        MySubscribeActivity activity = Robolectric.setupActivity(MySubscribeActivity.class);
        RecyclerView list = activity.findViewById(R.id.subscribe_rv);
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        waitFor(activity, "文化周刊");
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aFollowOnAllAccountsShowsOnTheSubscriptionHome() throws Exception {
        signIn("sevent");
        FragmentActivity home = home(3);
        waitFor(home, "市政发布");
        // Signed in with no follows, the followed section is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.followed_subscribe_ll).getVisibility());

        AllSubscribeActivity all = Robolectric.setupActivity(AllSubscribeActivity.class);
        waitFor(all, "交警在线");
        button(all, R.id.child_rv, "交警在线").performClick();
        // The home activity is still alive and is never reopened, so the follow made on the
        // all-accounts screen has to reach it while it is running.
        TestServer.await(() -> home.findViewById(R.id.followed_subscribe_ll).getVisibility() == View.VISIBLE && shown(home).contains("交警在线"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.followed_subscribe_ll).getVisibility());
        row(home, R.id.followed_subscribe_rv, "交警在线");
    }
}
