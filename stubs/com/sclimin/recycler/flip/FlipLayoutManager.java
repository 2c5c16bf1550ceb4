// Stand-in for sclimin's FlipLayoutManager (com.sclimin.recycler.flip), on the support RecyclerView: one item per
// page, stacked vertically, the list stopping on whole pages (support PagerSnapHelper). The page-turn drawing of the
// library is not rebuilt. Own code written from the app's calls.
package com.sclimin.recycler.flip;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FlipLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public FlipLayoutManager(Context context) {
        super(context, VERTICAL, false);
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
    }

    /** Index of the page in view (0 while there is none). */
    public int getPage() {
        View page = snapHelper.findSnapView(this);
        return page == null ? 0 : getPosition(page);
    }
}
