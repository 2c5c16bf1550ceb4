package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

/**
 * A scroll view that tells its Callbacks each time it scrolls. A NestedScrollView, so a list in it
 * is measured whole.
 */
public class CustomScrollView extends NestedScrollView {
    private Callbacks callbacks;

    public interface Callbacks {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
