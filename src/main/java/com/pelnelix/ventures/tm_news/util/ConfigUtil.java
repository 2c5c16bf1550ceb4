package com.pelnelix.ventures.tm_news.util;

/**
 * Settings the home screen reads from its config once and the list rows read while drawing.
 */
public class ConfigUtil {
    private static ConfigUtil instance;

    /**
     * The theme colour with transparency, for the banner indicators.
     */
    public String themeColor;
    /**
     * Whether rows show their article labels.
     */
    public boolean showTagGlobal;

    private ConfigUtil() {
    }

    public static ConfigUtil getInstance() {
        if (instance == null) {
            instance = new ConfigUtil();
        }
        return instance;
    }
}
