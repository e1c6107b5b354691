/*
 * A WebView with JavaScript and DOM storage turned on that follows a LifecycleOwner. Once
 * setLifecycleOwner registers it, resume and pause events resume or pause the page and its timers,
 * and destroy unregisters the view and tears it down. BaseWebViewClient keeps http and https links
 * inside the view and hands every other scheme to an outside app. BaseChromeClient gives
 * subclasses the view it serves.
 */
package com.welrotro.app.cwc.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 *    desc   : 网页控件：开启 JavaScript，随页面的生命周期恢复、暂停和销毁
 */
public final class BrowserView extends WebView implements LifecycleEventObserver {

    public BrowserView(@NonNull Context context) {
        this(context, null);
    }

    public BrowserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public BrowserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        // 网页要调用 addJavascriptInterface 注入的对象
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * 绑定页面的生命周期：恢复、暂停时同步网页，销毁时释放网页
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Call this once with the page's owner, because nothing else drives onStateChanged;
        // without it the page keeps running while hidden and is never destroyed.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                onResume();
                // resumeTimers and pauseTimers act on every WebView in the process, not only this
                // one.
                resumeTimers();
                break;
            case ON_PAUSE:
                onPause();
                pauseTimers();
                break;
            case ON_DESTROY:
                // The observer is removed first, and destroy runs last because the view cannot be
                // used after it.
                source.getLifecycle().removeObserver(this);
                stopLoading();
                clearHistory();
                removeAllViews();
                destroy();
                break;
            default:
                break;
        }
    }

    public void setBrowserViewClient(BaseWebViewClient client) {
        super.setWebViewClient(client);
    }

    public void setBrowserChromeClient(BaseChromeClient client) {
        super.setWebChromeClient(client);
    }

    /**
     * 网页加载的回调：http、https 由网页控件自己加载，其他协议（电话、应用跳转）交给系统中能打开它的应用
     */
    public static class BaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                // Returning false lets the WebView load the link itself; returning true below
                // marks the link as handled.
                return false;
            }
            Context context = view.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity needs a new task,
                // for example when the view was built with the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // 没有能打开的应用，不处理
            }
            return true;
        }
    }

    /**
     * 网页内容的回调（进度、标题、图标）
     */
    public static class BaseChromeClient extends WebChromeClient {

        /** 回调所属的网页控件 */
        protected final BrowserView webView;

        public BaseChromeClient(BrowserView webView) {
            this.webView = webView;
        }
    }
}
