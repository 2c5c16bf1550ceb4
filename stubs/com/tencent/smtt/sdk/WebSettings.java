// Stand-in for Tencent X5's WebSettings (com.tencent.smtt.sdk): hands each setting on to the platform
// android.webkit.WebSettings of the WebView stand-in.
package com.tencent.smtt.sdk;

public class WebSettings {

    /**
     * This stub's enum has only SINGLE_COLUMN, while X5's LayoutAlgorithm also has NORMAL and
     * NARROW_COLUMNS.
     */
    public enum LayoutAlgorithm { SINGLE_COLUMN }

    /**
     * This stub's enum has only HIGH, while X5's RenderPriority also has NORMAL and LOW.
     */
    public enum RenderPriority { HIGH }

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    @SuppressWarnings("deprecation")
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        mSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    // The platform WebView has no application cache from API 33 on, so the three app cache settings do nothing.
    public void setAppCachePath(String appCachePath) {
    }

    public void setAppCacheEnabled(boolean flag) {
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
    }

    public boolean supportMultipleWindows() {
        return mSettings.supportMultipleWindows();
    }

    @SuppressWarnings("deprecation")
    public void setRenderPriority(RenderPriority priority) {
        mSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }

    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean save) {
        mSettings.setSavePassword(save);
    }

    @SuppressWarnings("deprecation")
    public void setSaveFormData(boolean save) {
        mSettings.setSaveFormData(save);
    }

    @SuppressWarnings("deprecation")
    public void setDatabaseEnabled(boolean flag) {
        mSettings.setDatabaseEnabled(flag);
    }

    public void setMixedContentMode(int mode) {
        mSettings.setMixedContentMode(mode);
    }
}
