// Stand-in for IndicatorView of zhpan's viewpagerindicator (com.zhpan.indicator): a row of dots, one per page, the
// current one in the checked colour. Own code written from the app's calls.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0xFFE6E6E6, checkedColor = 0xFF888888, radius, pageSize, current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setSliderColor(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        invalidate();
    }

    public void setSliderRadius(int sliderRadius) {
        radius = sliderRadius;
        requestLayout();
    }

    public void setPageSize(int size) {
        pageSize = size;
        current = 0;
        requestLayout();
        invalidate();
    }

    /**
     * The checked dot only jumps when a page is selected and never follows page scrolling, unlike
     * the library's IndicatorView, whose slide modes can move the checked dot as the pager
     * scrolls.
     */
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots are one diameter apart.
        int width = Math.max(0, pageSize * 4 * radius - 2 * radius) + getPaddingLeft() + getPaddingRight();
        int height = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float startX = (getWidth() - (pageSize * 4 * radius - 2 * radius)) / 2f + radius;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawCircle(startX + i * 4 * radius, getHeight() / 2f, radius, paint);
        }
    }
}
