package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, centred; the dot of the current page is drawn in the accent colour.
 */
public class SimpleCircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageNum;
    private int current;

    public SimpleCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
        invalidate();
    }

    /**
     * Moves the mark to the page at position; offset and dx only tell how the list got there.
     */
    public void onPageScrolled(int position, int offset, int dx) {
        current = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 3 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        float x = (getWidth() - step * (pageNum - 1)) / 2f;
        for (int i = 0; i < pageNum; i++) {
            paint.setColor(i == current ? Color.parseColor("#FFD044") : Color.parseColor("#DDDDDD"));
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
