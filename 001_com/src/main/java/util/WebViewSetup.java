/*
 * Configures a landing-page WebView for one Activity. A WebViewClient keeps http and https
 * navigations inside the view and hands every other URL to open, and a download listener also
 * hands every download URL to open. open fires an ACTION_VIEW intent through the given Activity,
 * and only logs the error when no app handles the URL, so the page stays as it is.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Landing-page WebView settings: JS and storage on, http(s) pages stay in the view, other schemes
 * go to the app that handles them, downloads go to the browser.
 */
public class WebViewSetup {

    public static void configure(WebView webView, final Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the page itself; returning true tells it
                // the URL was handled here, so it does not navigate.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                open(activity, url);
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                open(activity, url);
            }
        });
    }

    private static void open(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(e);
        }
    }
}
