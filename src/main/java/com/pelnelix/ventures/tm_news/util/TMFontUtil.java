/*
 * Applies one of three bundled fonts to a TextView. Each Typeface is loaded from assets on first
 * use and kept in a static field, so later calls for the same style reuse it across all views. A
 * failed load leaves the field null, and the next call for that style tries again.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

public class TMFontUtil {
    private static TMFontUtil instance;

    private static Typeface typeFaceGlobal;
    private static Typeface typeFaceMedium;
    private static Typeface typeFaceBold;

    private TMFontUtil() {
    }

    public static TMFontUtil getInstance() {
        if (instance == null) {
            instance = new TMFontUtil();
        }
        return instance;
    }

    /**
     * The context is only used to reach its assets, the first time a style is loaded.
     */
    public void setTextStyle(Context context,TextView textView, TMFONT_TEXT_STYLE style) {

        switch (style) {
            case TM_FONT_GLOBAL:
                if (typeFaceGlobal == null) {
                    AssetManager mgr = context.getAssets();//得到AssetManager
                    try {
                        typeFaceGlobal = Typeface.createFromAsset(mgr, "Songti.ttc");//根据路径得到Typeface
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // If the font could not be loaded, the TextView keeps its current typeface.
                    if (typeFaceGlobal != null) {
                        textView.setTypeface(typeFaceGlobal);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TM_FONT_MEDIUM:
                if (typeFaceMedium == null) {
                    AssetManager mgr = context.getAssets();//得到AssetManager
                    try {
                        typeFaceMedium = Typeface.createFromAsset(mgr, "SongtiMedium.ttc");//根据路径得到Typeface
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (typeFaceMedium != null) {
                        textView.setTypeface(typeFaceMedium);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TM_FONT_BOLD:
                if (typeFaceBold == null) {
                    AssetManager mgr = context.getAssets();//得到AssetManager
                    try {
                        typeFaceBold = Typeface.createFromAsset(mgr, "TitleFont.ttc");//根据路径得到Typeface
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Unlike the other two styles, bold falls back to the system default bold face
                    // when the asset is missing or setting the typeface throws.
                    if (typeFaceBold != null) {
                        textView.setTypeface(typeFaceBold);
                    } else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                break;
            // Every enum constant has its own case, so only a future constant would land here. A
            // null style throws before the switch runs.
            default:
                break;
        }


    }

    public enum TMFONT_TEXT_STYLE {
        TM_FONT_GLOBAL,//全局标题
        TM_FONT_MEDIUM,//中粗标题
        TM_FONT_BOLD,//加粗标题
    }
}
