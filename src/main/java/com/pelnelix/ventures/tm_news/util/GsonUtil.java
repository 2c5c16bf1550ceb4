/*
 * Holds one shared Gson instance, which goOutUrl uses to parse link JSON.
 */
package com.pelnelix.ventures.tm_news.util;

import com.google.gson.Gson;

public class GsonUtil {
    public static Gson gson = new Gson();
}
