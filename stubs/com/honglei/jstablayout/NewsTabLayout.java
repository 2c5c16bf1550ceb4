// Stand-in for JSTabLayout's NewsTabLayout (com.honglei.jstablayout): a scrollable tab bar that hands the work on to
// the support design TabLayout it holds (tabs from a support ViewPager's titles, custom tab views, selection kept
// in step with the pager), under the Tab and OnTabSelectedListener types the app names. Own code written from the
// app's calls.
package com.honglei.jstablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NewsTabLayout extends FrameLayout {
    private final TabLayout tabs;
    private TabLayout.OnTabSelectedListener selectedListener;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final TabLayout.Tab tab;

        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        public int getPosition() {
            return tab.getPosition();
        }

        public View getCustomView() {
            return tab.getCustomView();
        }

        public Tab setCustomView(int layoutResId) {
            tab.setCustomView((View) null); // a tab holds one custom view: the one set last
            tab.setCustomView(layoutResId);
            return this;
        }

        public Tab setCustomView(View view) {
            tab.setCustomView((View) null); // a tab holds one custom view: the one set last
            tab.setCustomView(view);
            return this;
        }
    }

    public NewsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new TabLayout(context);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        tabs.setupWithViewPager(viewPager);
    }

    public Tab getTabAt(int index) {
        TabLayout.Tab tab = tabs.getTabAt(index);
        return tab == null ? null : new Tab(tab);
    }

    /** Replaces the listener set before. */
    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
        if (selectedListener != null) tabs.removeOnTabSelectedListener(selectedListener);
        selectedListener = listener == null ? null : new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected(new Tab(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab));
            }
        };
        if (selectedListener != null) tabs.addOnTabSelectedListener(selectedListener);
    }
}
