package com.garlaren.ipdsdk.internal.tbsbridge;

import android.webkit.JavascriptInterface;

import com.garlaren.ipdsdk.internal.jsbridge.BridgeActions;
import com.tencent.smtt.sdk.WebView;

/**
 * "ZjJSSdk" of the X5 WebView.
 */
public class JsSdkBridge {

    public final WebView webView;
    public final String channelId;
    public final String appId;
    public final String appKey;
    public final String userInfo;

    public JsSdkBridge(WebView webView, String channelId, String appId, String appKey, String userInfo) {
        this.webView = webView;
        this.channelId = channelId;
        this.appId = appId;
        this.appKey = appKey;
        this.userInfo = userInfo;
    }

    @JavascriptInterface
    public String getSdkInfo() {
        return BridgeActions.sdkInfo(channelId, appId, appKey, userInfo);
    }

    @JavascriptInterface
    public String getUserInfo() {
        return userInfo;
    }
}
