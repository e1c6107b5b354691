/*
 * Hosts a web page in the proxy activity, using either the com.tencent.smtt WebView or
 * CustomWebView as SdkConfig decides, and exposes three JavaScript bridges to the page.
 * onCreateContent picks the engine once and records it in useTbsWebView. Every later method
 * branches on that flag, so only the matching view field is set. The URL and ids come from extras
 * "a" to "d", written by ActivityLauncher.startWebActivity. Back and the home button walk the page
 * history first and leave through finishWithResult, which also reports to ResultDispatcher.
 */
package com.garlaren.ipdsdk.internal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.internal.jsbridge.CustomJsAdBridge;
import com.garlaren.ipdsdk.internal.jsbridge.CustomJsSdkBridge;
import com.garlaren.ipdsdk.internal.result.ResultDispatcher;
import com.garlaren.ipdsdk.internal.sdk.IPDImpl;
import com.garlaren.ipdsdk.internal.tbsbridge.JsAdBridge;
import com.garlaren.ipdsdk.internal.tbsbridge.JsSdkBridge;
import com.garlaren.ipdsdk.internal.user.UserInfoManager;
import com.garlaren.ipdsdk.internal.util.Logger;
import com.garlaren.ipdsdk.internal.util.StringUtils;
import com.garlaren.ipdsdk.internal.webview.CustomViewHelper;
import com.garlaren.ipdsdk.internal.webview.WebViewHelper;
import com.garlaren.ipdsdk.internal.widget.CustomWebView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * webview activity
 */

public class WebActivityDelegate extends ActivityDelegate {
    /**
     * Set only when useTbsWebView is false.
     */
    public CustomWebView customWebView;
    /**
     * Set only when useTbsWebView is true.
     */
    public WebView webView;
    /**
     * Read once in onCreateContent and must not change afterwards, because every other method
     * picks a view by it.
     */
    public boolean useTbsWebView;

    @Override
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
        this.useTbsWebView = SdkConfig.getInstance().isTbsWebViewEnabled();
        if(useTbsWebView) {
            this.webView = new WebView(getActivity());
            WebViewHelper.setup(webView, getActivity());
            this.webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            getActivity().setContentView(this.webView);
        } else {
            this.customWebView = new CustomWebView(getActivity());
            CustomViewHelper.setup(customWebView, getActivity());
            this.customWebView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            getActivity().setContentView(this.customWebView);
        }
        // Called after setContentView. It does nothing if the host lacks the method.
        showActionBar();
        getActivity().setTitle("");

        Bundle bundle = getActivity().getIntent().getExtras();
        String url = bundle.getString("a", "");
        if (TextUtils.isEmpty(url)) {
            // An empty or missing url closes the screen at once, before any bridge is added, and
            // still reports result 1.
            finishWithResult();
            return;
        }

        String channelId = bundle.getString("b", "");
        String appId = bundle.getString("c", "");
        String appKey = bundle.getString("d", "");

        String userInfo = UserInfoManager.getInstance().getUserInfo();
        HashMap<String, String> headers = new HashMap<>();
        // The page's own URL is sent as the Referer on the first load.
        headers.put("Referer", url);
        if (useTbsWebView) {
            // The same three JavaScript names are registered on either engine, each with that
            // engine's bridge class.
            webView.addJavascriptInterface(new JsSdkBridge(this.webView, channelId, appId, appKey, userInfo), "ZjJSSdk");
            webView.addJavascriptInterface(new JsAdBridge(getActivity(), this.webView, channelId), "ZjJSAdSdk");
            // The helper holds the delegate weakly, so the page's reference doesn't keep the
            // delegate reachable.
            webView.addJavascriptInterface(new JsActivityHelper(WebActivityDelegate.this), "ActivityHelper");
            webView.loadUrl(url, headers);
        } else {
            customWebView.addJavascriptInterface(new CustomJsSdkBridge(this.customWebView, channelId, appId, appKey, userInfo), "ZjJSSdk");
            customWebView.addJavascriptInterface(new CustomJsAdBridge(getActivity(), this.customWebView, channelId), "ZjJSAdSdk");
            customWebView.addJavascriptInterface(new JsActivityHelper(WebActivityDelegate.this), "ActivityHelper");
            customWebView.loadUrl(url, headers);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // Back goes one page back while history exists. On the first page it finishes and, through
        // super, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode);
    }

    @Override
    public boolean onOptionsItemSelected(@Nullable MenuItem item) {
        // The action-bar home button acts like back, but always reports the event as handled.
        if (item != null && item.getItemId() == android.R.id.home) {
            if (canGoBack()) {
                goBack();
            } else {
                finishWithResult();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The lifecycle hooks are left empty, so the web view is not paused or resumed along with the
     * activity.
     */
    @Override
    public void doStart() {
    }

    @Override
    public void doResume() {
    }

    @Override
    public void doRestart() {
    }

    @Override
    public void doPause() {
    }

    @Override
    public void doStop() {
    }

    @Override
    public void doDestroy() {
        // Loads an empty page, removes the view from its parent, destroys it, then clears the
        // field.
        if(useTbsWebView) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        } else {
            customWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) customWebView.getParent()).removeView(customWebView);
            customWebView.destroy();
            customWebView = null;
        }
        super.doDestroy();
    }

    public final boolean canGoBack() {
        return useTbsWebView?this.webView.canGoBack():this.customWebView.canGoBack();
    }

    public final void goBack() {
        if(useTbsWebView){
            this.webView.goBack();
        }else{
            this.customWebView.goBack();
        }
    }

    public final void finishWithResult() {
        // Reports result code 1 with no data each time this screen closes.
        ResultDispatcher.getInstance().dispatch(1, null);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    public static class JsActivityHelper {
        public final WeakReference<WebActivityDelegate> activityRef;

        public JsActivityHelper(WebActivityDelegate target) {
            activityRef = new WeakReference<>(target);
        }

        @JavascriptInterface
        public void exit() {
            // Does nothing once the delegate has been garbage-collected.
            WebActivityDelegate delegate = activityRef.get();
            if (delegate != null) {
                try {
                    closeActivity(delegate);
                } catch (Throwable e) {
                    Logger.error("WebView", "exit error", e);
                }
            }
        }

        @JavascriptInterface
        public boolean isWXOpenSdkExist() {
            // Tells the page whether the WeChat OpenSDK classes are on the classpath, so it can
            // check before calling launchWXMiniProgram.
            try {
                Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                return true;
            } catch (Throwable e) {
                return false;
            }
        }

        @JavascriptInterface
        public boolean launchWXMiniProgram(String appId, String username, String miniPath) {
            // Returns true once the request has been sent, whatever sendReq reports. Any
            // exception, for example from the SDK being absent, yields false.
            try {
                IWXAPI api = WXAPIFactory.createWXAPI(IPDImpl.getInstance().getContext(), appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = username; // 填小程序原始id
                if (StringUtils.isNotEmpty(miniPath)) {
                    req.path = miniPath;//拉起小程序页面的可带参路径,v
                }
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版, 0正式版
                api.sendReq(req);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
    }

    /**
     * Static entry point used by JsActivityHelper.exit.
     */
    public static void closeActivity(WebActivityDelegate delegate) {
        delegate.finishWithResult();
    }
}
