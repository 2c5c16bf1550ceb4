package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners (all four, or the top two only) and an optional fixed
 * width-to-height ratio.
 */
public class MyImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int mBorderRadius;
    private boolean topOnly;
    private float ratio;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmBorderRadius(int borderRadius) {
        setmBorderRadius(borderRadius, false);
    }

    /**
     * @param topOnly rounds only the top corners, for a cover with its caption below
     */
    public void setmBorderRadius(int borderRadius, boolean topOnly) {
        this.mBorderRadius = borderRadius;
        this.topOnly = topOnly;
        invalidate();
    }

    /**
     * Makes the height follow the width: height = width / ratio.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBorderRadius > 0) {
            float r = mBorderRadius;
            float b = topOnly ? 0 : r;
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, new float[]{r, r, r, r, b, b, b, b}, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
