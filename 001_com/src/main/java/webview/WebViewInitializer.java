/*
 * Applies fixed settings to a search-page WebView: JavaScript and DOM storage on, wide viewport
 * with overview scaling, and zoom and file access off.
 */
package webview;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 搜索页 WebView 的通用设置
 */
public class WebViewInitializer {

    public static void init(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
    }
}
