/*
 * Moves itself by changing its leftMargin and bottomMargin as the finger moves, so it should be
 * placed by margins from its parent's left and bottom. Until the touch slop is passed the touch
 * counts as a tap. After that, drag stays true until the next ACTION_DOWN.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A floating view the reader can drag within its RelativeLayout parent. isDrag tells a click
 * listener whether the touch that just ended was a drag rather than a tap.
 */
public class DragRelativeLayout extends RelativeLayout {
    private final int touchSlop;
    private float lastX, lastY, downX, downY;
    private boolean drag;

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isDrag() {
        return drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the view moves under the finger, and coordinates
        // local to the view would shift with each move.
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drag = false;
                downX = lastX = x;
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the down point, not the last point, so a slow steady
                // move still becomes a drag.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    drag = true;
                }
                if (drag && getLayoutParams() instanceof LayoutParams) {
                    LayoutParams lp = (LayoutParams) getLayoutParams();
                    View parent = (View) getParent();
                    lp.leftMargin = clamp(lp.leftMargin + (int) (x - lastX), parent.getWidth() - getWidth());
                    // Screen y grows downward while the bottom margin grows upward, so moving the
                    // finger down 10 px lowers bottomMargin by 10.
                    lp.bottomMargin = clamp(lp.bottomMargin - (int) (y - lastY), parent.getHeight() - getHeight());
                    setLayoutParams(lp);
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        // super still runs, so click listeners fire when the finger lifts and can check isDrag.
        return super.onTouchEvent(event);
    }

    private static int clamp(int value, int max) {
        // Keeps the value in the range 0 to max, and treats a negative max as 0. For example, -5
        // gives 0, and 300 with max 200 gives 200.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
