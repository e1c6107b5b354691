/*
 * Object exposed to page JavaScript in the system WebView. Only its @JavascriptInterface methods
 * are callable from the page, and each passes straight to BridgeActions with the channel id fixed
 * at construction.
 */
package com.garlaren.ipdsdk.internal.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.garlaren.ipdsdk.internal.widget.CustomWebView;

/**
 * "ZjJSAdSdk" of the system WebView: the page reports its reward and events.
 */
public class CustomJsAdBridge {

    public final String channelId;

    public CustomJsAdBridge(Activity activity, CustomWebView webView, String channelId) {
        this.channelId = channelId;
    }

    /** 页面任务完成，发放奖励 */
    @JavascriptInterface
    public void onReward(String rewardInfo) {
        // The WebView calls bridge methods on its own background thread, not the main thread.
        BridgeActions.reward(channelId, rewardInfo);
    }

    /** 页面事件，data 为 JSON 对象文本 */
    @JavascriptInterface
    public void onEvent(String eventName, String msg, String data) {
        BridgeActions.event(eventName, msg, data);
    }
}
