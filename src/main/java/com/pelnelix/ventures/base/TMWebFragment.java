/*
 * Builds its WebView in code rather than from a layout, loads the page as soon as the view is
 * made, and tears the WebView down together with the fragment's view.
 */
package com.pelnelix.ventures.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page given as "load_url"; links open in the same view.
 */
public class TMWebFragment extends Fragment {
    private WebView webView;

    public static TMWebFragment newInstance(Bundle args) {
        TMWebFragment fragment = new TMWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigation inside this view instead of handing links to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("load_url"));
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After destroy the WebView releases its resources and must not be used again.
        webView.destroy();
    }
}
