/*
 * Takes the X5 WebView to match CustomJsSdkBridge's constructor shape and passes null in its
 * place; the channel, app and user values are forwarded unchanged.
 */
package com.garlaren.ipdsdk.internal.tbsbridge;

import com.garlaren.ipdsdk.internal.jsbridge.CustomJsSdkBridge;
import com.tencent.smtt.sdk.WebView;

/**
 * "ZjJSSdk" of the X5 WebView: the same page info as the system WebView's.
 */
public class JsSdkBridge extends CustomJsSdkBridge {

    public JsSdkBridge(WebView webView, String channelId, String appId, String appKey, String userInfo) {
        super(null, channelId, appId, appKey, userInfo);
    }
}
