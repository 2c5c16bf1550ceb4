// Stand-in for the click-tracking service's AutoTrackerAgent (not rebuilt): records nothing beyond a log line.
package com.sobey.tmkit.dev.track2;

import android.util.Log;
import android.view.View;

public class AutoTrackerAgent {

    public static void onViewClick(View view) {
        Log.d("AutoTrackerAgent", "click " + view);
    }
}
