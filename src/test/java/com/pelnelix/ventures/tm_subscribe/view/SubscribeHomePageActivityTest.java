/*
 * Opens the home page for account 2 as a signed-in member. It checks the header texts, the number
 * of tabs and the first tab's first article, and then toggles follow twice, confirming each step
 * against the server through followed.
 */
package com.pelnelix.ventures.tm_subscribe.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.ListScreens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscribeHomePageActivityTest {
    private final ListScreens screen = new ListScreens();

    private int followed(String token) throws Exception {
        // Asks the server for account 2 under the member's token, bypassing the screen. is_follow
        // is 1 when following and 0 when not.
        return screen.call(token, "/tenma01zx_eqlil/Clientsubscriber/GetSubscribedDetails", "{\"subscribe_id\":2}").get("is_follow").getAsInt();
    }

    @Test
    public void showsHeaderAndTabsAndFollowsWhenSignedIn() throws Exception {
        String token = screen.signIn("lists-follow");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeHomePageActivity.class).putExtra("subscribe_id", 2);
        // setup drives the activity through create, start and resume.
        SubscribeHomePageActivity page = Robolectric.buildActivity(SubscribeHomePageActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.subscribe_name_tv);
        TestServer.await(() -> name.getText().length() > 0);
        assertEquals("交警在线", name.getText().toString());
        // The follower count is matched as any digits because following changes it.
        assertTrue(((TextView) page.findViewById(R.id.content_order_tv)).getText().toString().matches("1篇内容 \\| \\d+人订阅"));

        ViewPager tabs = page.findViewById(R.id.vp_subscribe_home_page);
        assertEquals(5, tabs.getAdapter().getCount());
        // Takes the first fragment in the manager as the first tab.
        RecyclerView all = page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_video_list_recycleview);
        // The list adapter may be attached later, so the wait checks for null before it reads the
        // count.
        TestServer.await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        assertEquals("交警在线：节日路况图", ((NewsListAdapter) all.getAdapter()).getData().get(0).getTitle());

        TextView follow = page.findViewById(R.id.subscribe_btn);
        assertEquals("订阅", follow.getText().toString());
        follow.performClick();
        TestServer.await(() -> "已订阅".equals(follow.getText().toString()));
        // After each label change the server state is read back, so the test checks more than the
        // label alone.
        assertEquals(1, followed(token));
        follow.performClick();
        TestServer.await(() -> "订阅".equals(follow.getText().toString()));
        assertEquals(0, followed(token));
    }
}
