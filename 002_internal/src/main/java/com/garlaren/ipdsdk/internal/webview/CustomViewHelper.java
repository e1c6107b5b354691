/*
 * Configures a CustomWebView for SDK pages: JavaScript and DOM storage are turned on, media may
 * play without a tap, http and https links load inside the view, and each page title becomes the
 * Activity title.
 */
package com.garlaren.ipdsdk.internal.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlaren.ipdsdk.internal.widget.CustomWebView;

/**
 * Settings of the system WebView of SDK pages.
 */
public class CustomViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setup(CustomWebView webView, final Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在页面内打开 http(s) 链接
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The Activity is captured by the client, so its title follows every page this
                // view loads.
                activity.setTitle(title);
            }
        });
    }
}
