/*
 * Routes WebView navigation for SpeechWebViewActivity and repaints its window when a load fails.
 * Network URLs are reloaded in the same WebView with an explicit Referer header. Any other scheme
 * is handed to an installed app that can view it. The activity's webView and webConfig fields are
 * read on every navigation, so both must be set before the first callback.
 */
package app.live;

import android.content.Intent;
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

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ActivityWebViewClient extends WebViewClient {

    public final SpeechWebViewActivity activity;

    public ActivityWebViewClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {
        // URLUtil.isNetworkUrl accepts http and https URLs, so only those stay inside the WebView.
        if (URLUtil.isNetworkUrl(url)) {
            Map<String, String> map;
            // The configured tenpay referer is used only when the target contains the tenpay host
            // and a non-empty referer is configured. In every other case the Referer is the URL
            // the WebView currently shows.
            if (!url.contains("https://wx.tenpay.com") || TextUtils.isEmpty(activity.webConfig.tenpayReferer)) {
                map = Collections.singletonMap("Referer", activity.webView.getUrl());
            } else {
                map = new HashMap<>();
                map.put("Referer", activity.webConfig.tenpayReferer);
            }
            // Returning true after loading the URL here stops the WebView from also loading it on
            // its own, without the header.
            wv.loadUrl(url, map);
            return true;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // When no app resolves the intent, nothing is launched, but true is still returned, so
            // the WebView does not try to load the URL either.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                intent.setFlags(268435456);
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // If parsing the URL or starting the activity throws, the default decision is used
            // instead.
            return super.shouldOverrideUrlLoading(wv, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only windows started with EXTRA_TRANSPARENT set to true get a solid background, so a
        // failed page is not left see-through.
        if (activity.getIntent().getBooleanExtra("EXTRA_TRANSPARENT", false)) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FAFAFA")));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }
}
