// Stand-in for youth banner 1.4.x (com.youth.banner.Banner): an auto-playing carousel on the support ViewPager. The
// ImageLoader builds one page per entry of setImages; a bar at the bottom shows dots and, with style 5, the title
// of the page; a click reports the page index. Own code written from the app's calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /** Style 1 shows dots only; style 5 shows the title with the dots inside a dark bar. */
    private static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    private final ViewPager pager;
    private final LinearLayout bar, dots;
    private final TextView title;
    private ImageLoaderInterface loader;
    private List<Object> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int delayTime = 2000, style = 1;
    private OnBannerListener listener;
    private boolean playing;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                int target = (pager.getCurrentItem() + 1) % count;
                // Going from the last page to the first jumps without a scroll here, while youth
                // banner pads its pager with a copy at each end so the loop keeps scrolling
                // forward.
                pager.setCurrentItem(target, target != 0);
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = dp(8);
        bar = new LinearLayout(context);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine();
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dots = new LinearLayout(context);
        bar.addView(dots, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position);
            }
        });
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        loader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images = new ArrayList<>(imageUrls);
        return this;
    }

    public Banner setBannerTitles(List<String> bannerTitles) {
        titles = new ArrayList<>(bannerTitles);
        return this;
    }

    public Banner setDelayTime(int delay) {
        delayTime = delay;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        style = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        listener = bannerListener;
        return this;
    }

    /** Builds the pages from the images given so far, shows the first and starts auto-play. */
    public Banner start() {
        // In this stub every style other than 5 draws dots only, style 0 included, while youth
        // banner hides the indicator for style 0 and shows numbers or titles for styles 2 to 4.
        boolean withTitle = style == CIRCLE_INDICATOR_TITLE_INSIDE;
        title.setVisibility(withTitle ? VISIBLE : GONE);
        bar.setGravity(withTitle ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        bar.setBackgroundColor(withTitle ? 0x66000000 : Color.TRANSPARENT);
        dots.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = loader != null ? loader.createImageView(getContext()) : null;
                if (page == null) page = new ImageView(getContext());
                if (page instanceof ImageView) ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (loader != null) loader.displayImage(getContext(), images.get(position), page);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.OnBannerClick(position);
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
        show(0);
        playing = true;
        schedule();
        return this;
    }

    private void show(int position) {
        // A page with no title shows empty text in this stub, while youth banner throws when a
        // title style is used and the counts of titles and images differ.
        title.setText(position < titles.size() ? titles.get(position) : "");
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : 0x88FFFFFF);
        }
    }

    private void schedule() {
        removeCallbacks(next);
        if (playing) postDelayed(next, delayTime);
    }

    /** Auto-play pauses while a finger is down and while the banner is off the window. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) removeCallbacks(next);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) schedule();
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
