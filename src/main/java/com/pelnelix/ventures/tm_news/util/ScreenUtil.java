/*
 * Reads the platform's status_bar_height dimension in pixels, falling back to 20 dp when the
 * lookup finds nothing or throws.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;

/**
 * Screen measures shared by the screens and list rows.
 */
public class ScreenUtil {

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still 0 when the resource is absent or failed; for example, density 2.75 gives
        // ceil(55.0) = 55 px.
        if (0 == result) {
            result = (int) Math.ceil((20 * (context.getResources().getDisplayMetrics().density)));
        }

        return result;
    }
}
