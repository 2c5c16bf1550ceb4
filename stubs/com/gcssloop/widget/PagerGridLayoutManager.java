// Stand-in for gcssloop's pager-layoutmanager (com.gcssloop.widget.PagerGridLayoutManager): lays a support
// RecyclerView's items out in pages of rows x columns, row by row inside a page, pages side by side (the
// horizontal orientation the app asks for), and reports the page count and the page shown. Own code written from
// the app's calls.
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 1;
    private final int rows, columns;
    private int offset, pages = -1, page = -1;
    private PageListener listener;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public void setPageListener(PageListener pageListener) {
        listener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxOffset() {
        return Math.max(0, (pages - 1) * pageWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = (getItemCount() + rows * columns - 1) / (rows * columns);
        if (count != pages) {
            pages = count;
            if (listener != null) listener.onPageSizeChanged(count);
        }
        offset = Math.min(offset, maxOffset());
        fill(recycler);
        selectPage();
    }

    /** Lays out the items whose cells are in view. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int perPage = rows * columns, width = pageWidth();
        int cellWidth = width / columns, cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int inPage = i % perPage;
            int left = getPaddingLeft() + i / perPage * width + inPage % columns * cellWidth - offset;
            int top = getPaddingTop() + inPage / columns * cellHeight;
            if (left + cellWidth <= 0 || left >= getWidth()) continue;
            View item = recycler.getViewForPosition(i);
            addView(item);
            item.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(item, left, top, left + cellWidth, top + cellHeight);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offset + dx, maxOffset()));
        int moved = target - offset;
        offset = target;
        fill(recycler);
        return moved;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offset;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return Math.max(0, pages) * pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) selectPage();
    }

    private void selectPage() {
        int width = pageWidth();
        if (width <= 0 || pages <= 0) return;
        int shown = (offset + width / 2) / width;
        if (shown != page) {
            page = shown;
            if (listener != null) listener.onPageSelect(shown);
        }
    }

    /**
     * Distance to scroll to a whole page: the next one for a fling to the left (velocityX > 0), the previous one for
     * a fling to the right, else the nearest.
     */
    int distanceToPage(int velocityX) {
        int width = pageWidth();
        if (width <= 0) return 0;
        int target = velocityX > 0 ? offset / width + 1 : velocityX < 0 ? (offset + width - 1) / width - 1 : (offset + width / 2) / width;
        target = Math.max(0, Math.min(target, pages - 1));
        return target * width - offset;
    }
}
