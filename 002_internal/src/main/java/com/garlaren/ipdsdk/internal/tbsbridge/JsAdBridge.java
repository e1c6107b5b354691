package com.garlaren.ipdsdk.internal.tbsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.garlaren.ipdsdk.internal.jsbridge.BridgeActions;
import com.tencent.smtt.sdk.WebView;

/**
 * "ZjJSAdSdk" of the X5 WebView.
 */
public class JsAdBridge {

    public final Activity activity;
    public final WebView webView;
    public final String channelId;

    public JsAdBridge(Activity activity, WebView webView, String channelId) {
        this.activity = activity;
        this.webView = webView;
        this.channelId = channelId;
    }

    @JavascriptInterface
    public void onReward(String rewardInfo) {
        BridgeActions.reward(channelId, rewardInfo);
    }

    @JavascriptInterface
    public void onEvent(String eventName, String msg, String data) {
        BridgeActions.event(eventName, msg, data);
    }
}
