/*
 * Builds its back button in code rather than from a layout, and lets the page put one more view at
 * the right edge. The button is a 48dp square with a quarter of that as padding on each side, so
 * the icon fits a 24dp area in its middle. Each call to setRightView swaps the right-hand view, so
 * only the last one passed stays.
 */
package com.pelnelix.ventures.tm_subscribe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tools.TMDensity;

/**
 * Title bar of a subscription home page: a back button on the left and a slot on the right for a
 * view the page hands in.
 */
public class TitleBar extends FrameLayout {
    private final ImageButton leftImageButton;
    private View rightView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, at density 2 the size is 96 px, each padding is 24 px, and the icon is
        // drawn in the 48 px left in the middle.
        int size = TMDensity.dipToPx(context, 48);
        leftImageButton = new ImageButton(context);
        leftImageButton.setBackground(null);
        leftImageButton.setPadding(size / 4, size / 4, size / 4, size / 4);
        leftImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        leftImageButton.setContentDescription("返回");
        leftImageButton.setImageResource(R.drawable.ic_back_core_white);
        addView(leftImageButton, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /**
     * The button is returned typed as ImageView so the page can set its click listener; no
     * listener is set here.
     */
    public ImageView getLeftImageButton() {
        return leftImageButton;
    }

    public void setRightView(View view) {
        // Removing the previous view first keeps two right-hand views from stacking at the same
        // spot.
        if (rightView != null) {
            removeView(rightView);
        }
        rightView = view;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        // The 15dp margin keeps the right view off the bar's end edge.
        params.rightMargin = TMDensity.dipToPx(getContext(), 15);
        addView(view, params);
    }
}
