/*
 * Click listener that reports each click to AutoTrackerAgent and then hands the same view to the
 * fragment's handleTitleBarClick1.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.view.View;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;

final class TitleBarClickListener1 implements View.OnClickListener {
    private final NewsMainFragmentStyle1 fragment;

    TitleBarClickListener1(NewsMainFragmentStyle1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        fragment.handleTitleBarClick1(v);
    }
}
