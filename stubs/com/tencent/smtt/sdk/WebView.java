// Stand-in for Tencent X5's WebView (com.tencent.smtt.sdk, the TBS browser engine, not rebuilt): a frame
// around the platform android.webkit.WebView, which does the loading, the scripts and the page callbacks.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView mWebView;
    private final WebSettings mSettings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new android.webkit.WebView(context);
        mSettings = new WebSettings(mWebView.getSettings());
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    /**
     * Only onPageFinished reaches the client in this stub, while the X5 WebView passes on all of
     * WebViewClient's callbacks, such as shouldOverrideUrlLoading and onPageStarted.
     */
    public void setWebViewClient(final WebViewClient client) {
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (mWebView != null) {
            mWebView.setHorizontalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (mWebView != null) {
            mWebView.setVerticalScrollBarEnabled(enabled);
        }
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void resumeTimers() {
        mWebView.resumeTimers();
    }

    public void pauseTimers() {
        mWebView.pauseTimers();
    }
}
