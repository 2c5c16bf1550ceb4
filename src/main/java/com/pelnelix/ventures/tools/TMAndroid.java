/*
 * Static shortcuts to the Context's display metrics and to the device's ANDROID_ID from secure
 * settings; they keep no state.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class TMAndroid {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
