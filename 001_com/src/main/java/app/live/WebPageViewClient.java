/*
 * Page callbacks for the live mall H5 activity. Network links load inside the same WebView with a
 * Referer header. Links with other schemes go to an app that can resolve them. A load error on a
 * transparent page gives the window a solid background. SSL errors go to the default handling.
 */
package app.live;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面交互的回调
 */
public class WebPageViewClient extends WebViewClient {

    public final LiveMallListH5BaseActivity host;

    public WebPageViewClient(LiveMallListH5BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // 透明页面加载失败时设置背景颜色
        if (host.getIntent().getBooleanExtra("EXTRA_TRANSPARENT", false)) {
            // Without this, a transparent window would keep showing whatever lies behind it when
            // the page fails to load.
            host.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FAFAFA")));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        view.getSettings().setJavaScriptEnabled(true);
        // 默认实现会取消加载
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> extraHeaders = null;
        if (URLUtil.isNetworkUrl(url)) {
            // Links to the payment host use the referer from the ad result when one is set. Every
            // other network link sends the current page URL as its referer.
            if (url.contains("https://wx.tenpay.com") && host.adResult != null && !TextUtils.isEmpty(host.adResult.tenpayReferer)) {
                extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", host.adResult.tenpayReferer);
            } else {
                extraHeaders = Collections.singletonMap("Referer", host.webView.getUrl());
            }
            view.loadUrl(url, extraHeaders);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // A null result means no app handles this scheme. In that case nothing opens, but
                // the link is still marked as handled.
                ResolveInfo resolveInfo = host.getPackageManager().resolveActivity(intent, 0);

                if (resolveInfo != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    host.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only when building or starting the intent throws does the default decision apply
                // instead of consuming the link.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        // Returning true tells WebView that this method has dealt with the URL, so WebView does
        // not load it by itself.
        return true;
    }

}
