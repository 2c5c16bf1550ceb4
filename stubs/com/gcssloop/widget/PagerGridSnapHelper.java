// Stand-in for gcssloop's pager-layoutmanager (com.gcssloop.widget.PagerGridSnapHelper): makes a RecyclerView with a
// PagerGridLayoutManager stop on whole pages, turning a fling into one page forward or back. Own code written from
// the app's calls.
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;

public class PagerGridSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView recyclerView;

    public void attachToRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.setOnFlingListener(this);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) snap(0);
            }
        });
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        return snap(velocityX);
    }

    private boolean snap(int velocityX) {
        if (!(recyclerView.getLayoutManager() instanceof PagerGridLayoutManager)) return false;
        int distance = ((PagerGridLayoutManager) recyclerView.getLayoutManager()).distanceToPage(velocityX);
        if (distance != 0) recyclerView.smoothScrollBy(distance, 0);
        return true;
    }
}
