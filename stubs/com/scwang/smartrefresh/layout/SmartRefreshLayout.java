// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): a layout around one content view. Pulling
// the content down past the header, or autoRefresh(), starts a refresh; pulling it up past the footer, or a
// RecyclerView content scrolling to its end (auto load-more), starts a load-more. Each calls its listener once and
// holds until finishRefresh()/finishLoadMore(). Own code written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Unlike the library's SmartRefreshLayout, which extends ViewGroup and whose setters return the
 * RefreshLayout for chaining, this stub is a FrameLayout, and its setters and autoRefresh() return
 * nothing.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private int headerHeight, footerHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, autoLoadMore = true, noMoreData;
    /**
     * scrollContentWhenLoaded starts false in this stub, unlike the library, where scrolling the
     * content after a load-more is on by default.
     */
    private boolean scrollContentWhenLoaded, disableContentWhenRefresh, disableContentWhenLoading;
    private int state = IDLE;
    private float downY, offset;
    private final int touchSlop;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        footerHeight = dp(50);
        // This stub defaults to ClassicsHeader and ClassicsFooter. Unless a default creator is
        // set, the library uses BezierRadarHeader and BallPulseFooter.
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) removeView(header);
        header = newHeader;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        setOffset(offset);
    }

    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) removeView(footer);
        footer = newFooter;
        addView(footer, 1, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
        setOffset(offset);
    }

    /** Footer height in dp. */
    public void setFooterHeight(float heightDp) {
        footerHeight = dp(heightDp);
        footer.getLayoutParams().height = footerHeight;
        footer.requestLayout();
        setOffset(offset);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Whether a RecyclerView content that scrolls to its end starts a load-more by itself. */
    public void setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
    }

    /** Whether the content scrolls on by the footer's height when a load-more ends, to show what was added. */
    public void setEnableScrollContentWhenLoaded(boolean enabled) {
        scrollContentWhenLoaded = enabled;
    }

    /** Whether the content ignores touches while refreshing. */
    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    /** Whether the content ignores touches while loading more. */
    public void setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
    }

    /**
     * Starts the refresh and calls the listener at once in this stub. The library's autoRefresh
     * animates the header open first and calls the listener only when that ends.
     */
    public void autoRefresh() {
        startRefresh();
    }

    @Override
    public void finishRefresh() {
        // Ends the refresh at once in this stub. The library's finishRefresh() keeps the header up
        // until about 300 ms have passed since the refresh began.
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        finish(REFRESHING, delayed);
    }

    @Override
    public void finishLoadMore() {
        // This ends at once, like finishRefresh() here. The library holds the footer for the same
        // minimum time it holds the header.
        finishLoadMore(0);
    }

    @Override
    public void finishLoadMore(int delayed) {
        finish(LOADING, delayed);
    }

    /** Ends the load-more; later pull-ups show the no-more-data footer and call no listener. */
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        footer.update(3);
    }

    public void resetNoMoreData() {
        noMoreData = false;
        footer.update(0);
    }

    private void finish(final int which, int delayed) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (state != which) return;
                state = IDLE;
                View content = content();
                if (which == LOADING && scrollContentWhenLoaded && content != null) {
                    content.scrollBy(0, footerHeight);
                }
                moveTo(0);
            }
        };
        if (delayed > 0) postDelayed(end, delayed);
        else end.run();
    }

    private boolean canRefresh() {
        return state == IDLE && enableRefresh && refreshListener != null;
    }

    private boolean canLoadMore() {
        return state == IDLE && enableLoadMore && loadMoreListener != null;
    }

    private void startRefresh() {
        if (!canRefresh()) {
            moveTo(0);
            return;
        }
        state = REFRESHING;
        header.update(2);
        moveTo(headerHeight);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!canLoadMore() || noMoreData) {
            moveTo(0);
            return;
        }
        state = LOADING;
        footer.update(2);
        moveTo(-footerHeight);
        loadMoreListener.onLoadMore(this);
    }

    /** The content is the first child that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && autoLoadMore && !noMoreData && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == REFRESHING && disableContentWhenRefresh || state == LOADING && disableContentWhenLoading) {
            return true;
        }
        View content = content();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && canRefresh() && !content.canScrollVertically(-1)
                    || dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
                downY = event.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state != IDLE) return state == REFRESHING && disableContentWhenRefresh || state == LOADING && disableContentWhenLoading;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The pull follows the finger at half speed.
                float pull = (event.getY() - downY) / 2;
                if (pull > 0 && !canRefresh() || pull < 0 && !canLoadMore()) pull = 0;
                setOffset(pull);
                header.update(pull >= headerHeight ? 1 : 0);
                footer.update(noMoreData ? 3 : -pull >= footerHeight ? 1 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset >= headerHeight) startRefresh();
                else if (-offset >= footerHeight) startLoadMore();
                else moveTo(0);
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Moves the content by offset: down shows the header above it, up shows the footer below it. */
    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) content.setTranslationY(value);
        if (header != null) {
            header.setTranslationY(value - headerHeight);
            header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setTranslationY(value + footerHeight);
            footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    /**
     * Extends FrameLayout.LayoutParams here. The library's LayoutParams extends
     * MarginLayoutParams.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
