package com.pelnelix.ventures.bean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.tools.TMLoginManager;

/**
 * The app's settings and the signed-in member, kept in one private preferences file. Colours are
 * "#RRGGBB" strings as Color.parseColor reads them.
 */
public class TMSharedPUtil {
    private static final String FILE = "tm_shared";
    private static final String TOKEN = "token";
    private static final String USER = "user";
    private static final String BASE_CONFIG = "base_config";
    private static final Gson gson = new Gson();

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Empty when nobody is signed in.
     */
    public static String getTMToken(Context context) {
        return sp(context).getString(TOKEN, "");
    }

    /**
     * The stored member; with nobody signed in, a member whose id is 0, so reading its fields
     * never throws.
     */
    public static TMUser getTMUser(Context context) {
        TMUser user = gson.fromJson(sp(context).getString(USER, ""), TMUser.class);
        return user == null ? new TMUser() : user;
    }

    /**
     * Signs a member in: keeps the token and the member, then tells the login listeners.
     */
    public static void saveTMUser(Context context, String token, TMUser user) {
        sp(context).edit().putString(TOKEN, token).putString(USER, gson.toJson(user)).commit();
        TMLoginManager.notifyLogin();
    }

    /**
     * Signs the member out and tells the login listeners.
     */
    public static void clearTMUser(Context context) {
        sp(context).edit().remove(TOKEN).remove(USER).commit();
        TMLoginManager.notifyLogout();
    }

    public static String getTMThemeColor(Context context) {
        return sp(context).getString("theme_color", "#D81E06");
    }

    /**
     * Empty when the night theme has no colour of its own.
     */
    public static String getTMNightThemeColor(Context context) {
        return sp(context).getString("night_theme_color", "");
    }

    public static String getTMTitleTextColor(Context context) {
        return sp(context).getString("title_text_color", "#FFFFFF");
    }

    /**
     * The title bar's background picture (a Base64 PNG), or null when the bar shows the theme
     * colour.
     */
    public static Bitmap getTMTitleBarColor(Context context) {
        String png = sp(context).getString("title_bar_image", "");
        if (TextUtils.isEmpty(png)) {
            return null;
        }
        byte[] bytes = Base64.decode(png, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Null until the host stores one.
     */
    public static TMBaseConfig getTMBaseConfig(Context context) {
        return gson.fromJson(sp(context).getString(BASE_CONFIG, ""), TMBaseConfig.class);
    }

    /**
     * Article text size in sp.
     */
    public static int getTMFontSize(Context context) {
        return sp(context).getInt("font_size", 16);
    }

    public static boolean getTMPush(Context context) {
        return sp(context).getBoolean("push", true);
    }

    public static boolean getTMOnlyWiFiLoad(Context context) {
        return sp(context).getBoolean("only_wifi_load", false);
    }

    public static boolean getTMListVideoAutoPlay(Context context) {
        return sp(context).getBoolean("list_video_auto_play", false);
    }
}
