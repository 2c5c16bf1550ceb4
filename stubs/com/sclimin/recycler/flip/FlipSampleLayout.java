// Stand-in for sclimin's FlipSampleLayout (com.sclimin.recycler.flip): the frame of one page of a
// FlipLayoutManager list; a plain FrameLayout, as the page-turn drawing is not rebuilt.
package com.sclimin.recycler.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlipSampleLayout extends FrameLayout {
    public FlipSampleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
