/*
 * Shows one web page in a BrowserView inside a pull-to-refresh layout, with a StatusLayout for
 * loading and hint states. newInstance stores the URL in the argument bundle, and initData
 * installs the clients and loads it. Pull-to-refresh and the retry action both reload the page,
 * and a finished load ends the refresh and shows the content. Every link the page tries to open is
 * intercepted, and http or https links open in a new BrowserActivity.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import action.StatusLayoutHelper;
import action.StatusLayoutHost;

/**
 *    desc   : 网页加载
 */
public final class BrowserFragment extends BaseHttpView<BaseActivity> implements StatusLayoutHost, OnRefreshListener {

    /**
     * Bundle key shared by newInstance, which writes the URL, and initData, which passes the same
     * key to getString.
     */
    private static final String URL_KEY = "url";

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
        // Pull-to-refresh calls onRefresh on this fragment, which reloads the current page.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The clients are set before loadUrl so that the first load already reports to
        // BrowserCallback.
        browserView.setBrowserViewClient(new BrowserCallback());
        browserView.setBrowserChromeClient(new BrowserView.BaseChromeClient(browserView));
        browserView.loadUrl(getString(URL_KEY));
        // Content is shown right away rather than only from onPageFinished, which shows it again
        // when the page is done.
        showContent();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadBrowser();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void setStatusState(int id) {
        // Each StatusLayoutHost method delegates to StatusLayoutHelper with this fragment as the
        // host, and getStatusLayout supplies the hl_browser_hint layout.
        StatusLayoutHelper.setStatusState(this, id);
    }

    @Override
    public void showLoadingState() {
        StatusLayoutHelper.showLoadingState(this);
    }

    @Override
    public void showContent() {
        StatusLayoutHelper.showContent(this);
    }

    @Override
    public void showHint(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showHint(this, drawable, hint, listener);
    }

    @Override
    public void showHintAt(int drawableId, int stringId, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showHintAt(this, drawableId, stringId, listener);
    }

    @Override
    public void setRetryAction(StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.setRetryAction(this, listener);
    }

    /**
     * Shared by pull-to-refresh and the retry action, so both reload the same BrowserView.
     */
    @AopMarker
    private void reloadBrowser() {
        browserView.reload();
    }

    /**
     * Inner class, so its callbacks can reach the fragment's refreshLayout and status methods. The
     * private constructor means only BrowserFragment can create it, which it does in initData.
     */
    public class BrowserCallback extends BrowserView.BaseWebViewClient {

        private BrowserCallback() {}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {}

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Ends the pull-refresh animation started by onRefresh, then switches the status
            // layout to content.
            refreshLayout.finishRefresh();
            BrowserFragment.this.showContent();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // The retry action is installed through post rather than directly inside this WebView
            // callback.
            BrowserFragment.this.post(this::retryOnMainThread);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A URL that parses without a scheme is swallowed, because returning true keeps the
            // WebView from loading it.
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null) {
                return true;
            }
            // The scheme is lower-cased so that "HTTPS" also matches. Every branch returns true,
            // so the WebView never navigates by itself: web links become a new BrowserActivity,
            // and other schemes such as tel or mailto are dropped.
            switch (scheme.toLowerCase()) {
                case "http":
                case "https":
                    BrowserActivity.launchUrl(getAttachActivity(), url);
                    // 拦截处理
                    return true;
                default:
                    return true;
            }
        }

        /**
         * Runs through post and registers onRetryClick, so a retry tap reloads the page.
         */
        private void retryOnMainThread() {
            BrowserFragment.this.setRetryAction(this::onRetryClick);
        }

        /**
         * Reloads through the same path as pull-to-refresh.
         */
        private void onRetryClick(StatusLayout hintLayout) {
            reloadBrowser();
        }
    }
}
