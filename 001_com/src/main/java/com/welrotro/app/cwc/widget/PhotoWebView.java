/*
 * WebView set up to display content with zoom, JavaScript and file access turned off and a
 * single-column layout, and it never handles touches itself. All three constructors run
 * initSettings, so these settings apply however the view is created.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PhotoWebView extends WebView {


    public PhotoWebView(@NonNull Context context) {
        super(context);
        initSettings();
    }

    public PhotoWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public PhotoWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    private void initSettings() {

        WebSettings webSettings = getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setJavaScriptEnabled(false);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // When a setting is set again, the later value wins, so overview mode ends up enabled
        // here.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        setWebViewClient(new BrowserView.BaseWebViewClient());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed, so touches go back to the parent views
        // and the page does not scroll or react to taps.
        return false;
    }
}
