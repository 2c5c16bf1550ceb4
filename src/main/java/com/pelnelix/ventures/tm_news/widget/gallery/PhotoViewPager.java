/*
 * Adds no behaviour to ViewPager; its only constructor is the one layout inflation calls, taking a
 * Context and AttributeSet.
 */
package com.pelnelix.ventures.tm_news.widget.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of a gallery's photos.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
