/*
 * Scales dp by the screen density and adds 0.5 before truncating: 15dp at density 2.75 gives 41.25
 * + 0.5, so 41.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;

public class TMDensity {
    /**
     * Rounds to the nearest pixel.
     */
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
