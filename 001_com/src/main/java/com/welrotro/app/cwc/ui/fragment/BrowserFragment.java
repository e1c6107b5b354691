package com.welrotro.app.cwc.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.AopMarker;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.app.BaseHttpView;
import com.welrotro.app.cwc.ui.activity.BrowserActivity;
import com.welrotro.app.cwc.widget.BrowserView;
import com.welrotro.app.cwc.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import status.StatusLayoutHost;

/**
 *    desc   : 网页加载
 */
public final class BrowserFragment extends BaseHttpView<BaseActivity> implements StatusLayoutHost, f7.g_2 {

    /**
     * Argument key shared by newInstance and initData; the two must use the same string.
     */
    private static final String URL_KEY = "url";

    /**
     * The URL travels in the arguments bundle, so it is still there when the system re-creates the
     * fragment.
     */
    public static BrowserFragment newInstance(String url) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private BrowserView browserView;

    @Override
    public int getLayoutId() {
        return R.layout.browser_fragment;
    }

    @Override
    protected void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);
        browserView.setLifecycleOwner(this);
        refreshLayout.h(this);
    }

    @Override
    protected void initData() {
        // Both clients are set before loadUrl, so callbacks for the first page already reach
        // BrowserCallback.
        browserView.setBrowserViewClient(new BrowserCallback());
        browserView.setBrowserChromeClient(new BrowserView.BaseChromeClient(browserView));
        browserView.loadUrl(getString(URL_KEY));
        showContent();
    }

    @Override
    public void x(@NonNull c7.f_2 refreshLayout) {
        reloadBrowser();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @AopMarker
    private void reloadBrowser() {
        browserView.reload();
    }

    public class BrowserCallback extends BrowserView.BaseWebViewClient {

        private BrowserCallback() {}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {}

        @Override
        public void onPageFinished(WebView webView, String url) {
            refreshLayout.t();
            BrowserFragment.this.showComplete();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Deferred through post. The retry handler receives the status layout and only reloads
            // the page when it runs.
            BrowserFragment.this.post(this::retryOnMainThread);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true stops the WebView from loading the URL itself. http and https open in
            // a new BrowserActivity, while other schemes and scheme-less URLs are dropped.
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null) {
                return true;
            }
            // Lower-cased so that "HTTP" or "Https" still match.
            switch (scheme.toLowerCase()) {
                case "http":
                case "https":
                    BrowserActivity.launchUrl(x0(), url);
                    // 拦截处理
                    return true;
                default:
                    return true;
            }
        }

        private void retryOnMainThread() {
            BrowserFragment.this.postToStatus(this::onRetryClick);
        }

        private void onRetryClick(StatusLayout hintLayout) {
            reloadBrowser();
        }
    }
}
