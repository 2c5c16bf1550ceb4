/*
 * Exposes postMessage to page JavaScript through the @JavascriptInterface annotation, which
 * WebView calls off the UI thread; each message is logged and then forwarded to the one registered
 * listener, if there is one. The listener field is volatile and is read once into a local, so a
 * concurrent removeListener cannot null it between the check and the call.
 */
package com.pelnelix.ventures.tm_news.jsmodule;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * 网页调用客户端JS接口
 */
public class AnalyticsWebInterface {
    private static String TAG = AnalyticsWebInterface.class.getSimpleName();

    private volatile AnalyticsWebListener webListener;

    public interface AnalyticsWebListener {
        void onPostMessage(String answerData);
    }

    public void setListeners(AnalyticsWebListener webListener) {
        this.webListener = webListener;
    }

    /**
     * 移除监听
     */
    public void removeListener() {
        this.webListener = null;
    }

    @JavascriptInterface
    public void postMessage(String answerData) {
        Log.i(TAG, "answerData = " + answerData);
        AnalyticsWebListener listener = this.webListener;
        if (listener != null) {
            listener.onPostMessage(answerData);
        }
    }
}
