/*
 * Constructor that accepts the X5 WebView and passes the activity and channelId on to
 * CustomJsAdBridge with null in place of the view.
 */
package com.garlaren.ipdsdk.internal.tbsbridge;

import android.app.Activity;

import com.garlaren.ipdsdk.internal.jsbridge.CustomJsAdBridge;
import com.tencent.smtt.sdk.WebView;

/**
 * "ZjJSAdSdk" of the X5 WebView: the same reward and events as the system WebView's.
 */
public class JsAdBridge extends CustomJsAdBridge {

    public JsAdBridge(Activity activity, WebView webView, String channelId) {
        super(activity, null, channelId);
    }
}
