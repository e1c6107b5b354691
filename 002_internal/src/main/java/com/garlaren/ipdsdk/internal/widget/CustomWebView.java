/*
 * Plain subclass of the system WebView with only the Context constructor, so it can be created in
 * code but not inflated from layout XML.
 */
package com.garlaren.ipdsdk.internal.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * System WebView used by SDK pages when the X5 core is not available.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }
}
