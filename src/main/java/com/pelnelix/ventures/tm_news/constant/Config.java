/*
 * Holds app-wide constants; both storage paths are computed once, when the class first loads, from
 * the external storage root.
 */
package com.pelnelix.ventures.tm_news.constant;

import android.os.Environment;

public class Config {

    public static final int POINT_SHOP_PAGESIZE = 4;

    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/TMDroidPlayer";
}
