// Stand-in for DingMouRen's LayoutManagerGroup (com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager):
// a support LinearLayoutManager that snaps one whole page at a time (support PagerSnapHelper) and reports pages to an
// OnViewPagerListener. Own code written from the app's calls.
package com.dingmouren.layoutmanagergroup.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView attached;
    private int lastDelta, scrollState, fromPosition = -1;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener viewPagerListener) {
        listener = viewPagerListener;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        snapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        if (attached == view) return;
        attached = view;
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                if (listener != null && getChildCount() == 1) listener.onInitComplete();
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) listener.onPageRelease(lastDelta >= 0, getPosition(child));
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        View snapView = snapHelper.findSnapView(this);
        int position = snapView == null ? -1 : getPosition(snapView);
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && state != RecyclerView.SCROLL_STATE_IDLE) {
            fromPosition = position;
        } else if (state == RecyclerView.SCROLL_STATE_IDLE && position >= 0 && position != fromPosition && listener != null) {
            listener.onPageSelected(position, position == getItemCount() - 1);
        }
        scrollState = state;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
