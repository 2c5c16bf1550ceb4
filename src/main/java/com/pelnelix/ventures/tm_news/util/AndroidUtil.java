/*
 * Reads app and device facts from the platform: the app's display label, and the Build brand
 * together with checks that compare it case-insensitively against fixed upper-case names.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class AndroidUtil {

    public static String getAppName(Context context) {
        String result = null;
        // A null context or any Throwable gives null instead of a label, so callers must handle
        // null.
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo applicationInfo = context.getApplicationInfo();

                result = String.valueOf(pm.getApplicationLabel(applicationInfo));
            }
        } catch (Throwable t) {
            Log.i("AndroidUtil","getAppName >> e:" + String.valueOf(t.toString()));
        }
        return result;
    }

    public static String getDeviceBrand(){
        // The log shows the upper-cased brand, but the raw Build.BRAND is returned, so callers
        // compare it themselves.
        Log.i("AndroidUtil","getDeviceBrand >> e:" + String.valueOf(Build.BRAND.toUpperCase()));
        return Build.BRAND;
    }

    public static boolean isOppo(){
        // Each check upper-cases the brand before comparing, so a lower-case brand still matches.
        String DeviceBrand = getDeviceBrand();
        String OPPO = "OPPO";
        if(DeviceBrand.toUpperCase().equals(OPPO)){
            return true;
        }
        return false;
    }

    public static boolean isVivo(){
        String DeviceBrand = getDeviceBrand();
        String VIVO = "VIVO";
        if(DeviceBrand.toUpperCase().equals(VIVO)){
            return true;
        }
        return false;
    }

    public static boolean isHuawei(){
        String DeviceBrand = getDeviceBrand();
        String HUAWEI = "HUAWEI";
        String HONOR = "HONOR";
        // The second comparison calls getDeviceBrand again, so the brand is logged twice when the
        // first name fails; this check and the next each accept either of two names.
        if(DeviceBrand.toUpperCase().equals(HUAWEI) || getDeviceBrand().toUpperCase().equals(HONOR)){
            return true;
        }
        return false;
    }

    public static boolean isXiaomi(){
        String DeviceBrand = getDeviceBrand();
        String XIAOMI = "XIAOMI";
        String REDMI = "REDMI";
        if(DeviceBrand.toUpperCase().equals(XIAOMI) || getDeviceBrand().toUpperCase().equals(REDMI)){
            return true;
        }
        return false;
    }

    public static boolean isMeizu(){
        String DeviceBrand = getDeviceBrand();
        String MEIZU = "MEIZU";
        if(DeviceBrand.toUpperCase().equals(MEIZU)){
            return true;
        }
        return false;
    }
}
