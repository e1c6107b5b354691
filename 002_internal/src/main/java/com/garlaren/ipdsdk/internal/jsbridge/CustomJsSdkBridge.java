/*
 * Page-facing object holding the channel, app id, app key and user info fixed at construction.
 * getSdkInfo returns them as JSON with the SDK version, through BridgeActions.
 */
package com.garlaren.ipdsdk.internal.jsbridge;

import android.webkit.JavascriptInterface;

import com.garlaren.ipdsdk.internal.widget.CustomWebView;

/**
 * "ZjJSSdk" of the system WebView: tells the page who shows it.
 */
public class CustomJsSdkBridge {

    public final String channelId;
    public final String appId;
    public final String appKey;
    public final String userInfo;

    public CustomJsSdkBridge(CustomWebView webView, String channelId, String appId, String appKey, String userInfo) {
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
        // Unlike getSdkInfo, this returns the text unparsed, even when it is not valid JSON.
        return userInfo;
    }
}
