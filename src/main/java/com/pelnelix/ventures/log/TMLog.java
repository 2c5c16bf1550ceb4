/*
 * Forwards info messages to Android's Log under the caller's tag.
 */
package com.pelnelix.ventures.log;

import android.util.Log;

public class TMLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
