package com.pelnelix.ventures.tm_news.util;

import android.content.Context;

import com.pelnelix.ventures.tools.TMAndroid;

/**
 * Screen measures for laying out list rows.
 */
public class UiUtil {

    /**
     * The screen width in pixels.
     */
    public static int getMaxWidth(Context context) {
        return TMAndroid.getDisplayMetrics(context).widthPixels;
    }
}
