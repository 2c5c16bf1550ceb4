// Stand-in for BannerViewPager 3.5 (com.zhpan.bannerview): a looping page carousel on the support ViewPager. Pages
// are inflated from the BaseBannerAdapter's layout and bound to the items of refreshData; page changes go to the
// ViewPager2.OnPageChangeCallbacks and to the IndicatorView; a click reports the page index. No androidx widget is
// created: only the callback type comes from viewpager2. Own code written from the app's calls.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Outline;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    /** Page style that shrinks the pages beside the current one. */
    private static final int PAGE_STYLE_MULTI_PAGE_SCALE = 8;
    private final ViewPager pager;
    private final List<T> data = new ArrayList<>();
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener clickListener;
    private IndicatorView indicator;
    private int interval = 3000, pageMargin, revealWidth, pageStyle, indicatorVisibility = VISIBLE;
    private int sliderRadius = -1, normalColor, checkedColor;
    private boolean sliderColorSet, looping, disallowParentIntercept;
    private float downX, downY;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                int target = (pager.getCurrentItem() + 1) % data.size();
                pager.setCurrentItem(target, target != 0);
            }
            postDelayed(this, interval);
        }
    };

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                    callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.onPageSelected(position);
                for (ViewPager2.OnPageChangeCallback callback : callbacks) callback.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager and ViewPager2 number their scroll states alike.
                for (ViewPager2.OnPageChangeCallback callback : callbacks) callback.onPageScrollStateChanged(state);
            }
        });
    }

    public BannerViewPager<T> setRoundCorner(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
        return this;
    }

    /** The support ViewPager keeps its own smooth-scroll timing, so the duration is not used. */
    public BannerViewPager<T> setScrollDuration(int duration) {
        return this;
    }

    public BannerViewPager<T> setOffScreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
        return this;
    }

    /** The IndicatorView always draws circles, style 0. */
    public BannerViewPager<T> setIndicatorStyle(int style) {
        return this;
    }

    /** The IndicatorView moves its checked dot without a slide animation. */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    /** The IndicatorView sits where the layout puts it, so no gravity applies. */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T> setInterval(int millis) {
        interval = millis;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int margin) {
        pageMargin = margin;
        return this;
    }

    /** Width of the neighbouring pages left visible at each side. */
    public BannerViewPager<T> setRevealWidth(int width) {
        revealWidth = width;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int style) {
        pageStyle = style;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int radius) {
        sliderRadius = radius;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        sliderColorSet = true;
        return this;
    }

    /** Whether a touch on the banner keeps its parents from taking the gesture until it turns vertical. */
    public BannerViewPager<T> disallowParentInterceptDownEvent(boolean disallow) {
        disallowParentIntercept = disallow;
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IndicatorView indicatorView) {
        indicator = indicatorView;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> bannerAdapter) {
        adapter = bannerAdapter;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        clickListener = listener;
        return this;
    }

    /** Applies the settings and builds the pages of the current data. */
    public void create() {
        pager.setPageMargin(pageMargin);
        int side = revealWidth > 0 ? revealWidth + pageMargin : 0;
        pager.setPadding(side, 0, side, 0);
        pager.setClipToPadding(side == 0);
        pager.setPageTransformer(false, pageStyle != PAGE_STYLE_MULTI_PAGE_SCALE ? null : new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages are measured from the padded edge, so the current one sits at the side padding.
                float distance = Math.min(1f, Math.abs(position - side / (float) Math.max(1, pager.getMeasuredWidth() - 2 * side)));
                page.setScaleY(1f - 0.15f * distance);
            }
        });
        if (indicator != null) {
            indicator.setVisibility(indicatorVisibility);
            if (sliderRadius >= 0) indicator.setSliderRadius(sliderRadius);
            if (sliderColorSet) indicator.setSliderColor(normalColor, checkedColor);
            indicator.setPageSize(data.size());
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(0), container, false);
                adapter.bindData(new BaseViewHolder<T>(page), data.get(position), position, data.size());
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.onPageClick(v, position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Replaces the pages with the given items and shows the first. */
    public void refreshData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        if (pager.getAdapter() != null) pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        if (indicator != null) indicator.setPageSize(data.size());
        schedule();
    }

    /** Turns to the next page every interval, the last page wrapping to the first. */
    public void startLoop() {
        looping = true;
        schedule();
    }

    private void schedule() {
        removeCallbacks(next);
        if (looping) postDelayed(next, interval);
    }

    /** The loop pauses while a finger is down and while the banner is off the window. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(next);
                downX = event.getX();
                downY = event.getY();
                if (disallowParentIntercept && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                schedule();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
