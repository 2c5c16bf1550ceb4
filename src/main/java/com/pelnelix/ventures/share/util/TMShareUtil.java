package com.pelnelix.ventures.share.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pelnelix.ventures.share.bean.TMLinkShare;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares links through the system share sheet (or straight to QQ or WeChat) and reports to the
 * listener as ShareSDK would: onComplete once the share is handed over, onError when no app can
 * take it.
 */
public class TMShareUtil {
    private static final int ACTION_SHARE = 9;
    private static final String QQ = "com.tencent.mobileqq", WECHAT = "com.tencent.mm";
    private final Context context;

    private TMShareUtil(Context context) {
        this.context = context;
    }

    public static TMShareUtil getInstance(Context context) {
        return new TMShareUtil(context);
    }

    public void shareLink(TMLinkShare share, PlatformActionListener listener) {
        send(share, null, listener);
    }

    public void shareQQOnlyLink(TMLinkShare share, PlatformActionListener listener) {
        send(share, QQ, listener);
    }

    /**
     * @param thumb a picture for the link; the share sheet sends text, so it is not passed on
     */
    public void shareWechatOnlyLink(TMLinkShare share, Bitmap thumb, PlatformActionListener listener) {
        send(share, WECHAT, listener);
    }

    /**
     * Opening a WeChat mini program takes WeChat's own SDK; without it WeChat itself is opened,
     * and an error is reported when it is not installed.
     */
    public void goWXApp(String username, String path, int type, PlatformActionListener listener) {
        start(context.getPackageManager().getLaunchIntentForPackage(WECHAT), listener);
    }

    private void send(TMLinkShare share, String app, PlatformActionListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, share.getTitle())
                .putExtra(Intent.EXTRA_TEXT, share.getTitle() + "\n" + share.getDescription() + "\n" + share.getUrl());
        if (app != null) {
            intent.setPackage(app);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            start(null, listener);
        } else {
            start(app != null ? intent : Intent.createChooser(intent, share.getTitle()), listener);
        }
    }

    private void start(Intent intent, PlatformActionListener listener) {
        Platform platform = new Platform();
        if (intent == null) {
            listener.onError(platform, ACTION_SHARE, new ActivityNotFoundException("no app can take the share"));
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        listener.onComplete(platform, ACTION_SHARE, new HashMap<>());
    }
}
