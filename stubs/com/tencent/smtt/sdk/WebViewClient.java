// Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk): the page callbacks, called by the X5
// WebView stand-in from the platform WebView's, with the X5 WebView.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }
}
