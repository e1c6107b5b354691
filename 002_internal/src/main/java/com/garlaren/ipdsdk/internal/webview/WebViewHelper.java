/*
 * Applies the same JavaScript, DOM storage and link rules to the X5 WebView that CustomViewHelper
 * applies to the system one, but without the autoplay and title settings.
 */
package com.garlaren.ipdsdk.internal.webview;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Settings of the X5 WebView of SDK pages.
 */
public class WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setup(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links stay in the view; loads with any other scheme are
                // cancelled.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }
        });
    }
}
