/*
 * Combines ad info, requesting, video control, ad data and view rendering into one interface for
 * an ad the client renders itself. The three render methods differ only in how many extra
 * arguments they take. Each carries @AsyncCall with mainThread, logged and returnsView set to
 * true, and each marks its first view as required. attach uses the same annotation without
 * returnsView, while resume has none.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.data.AdData;
import com.talmetec.sdk.client.data.AdViewRenderer;

import annotation.AsyncCall;
import annotation.AsyncTarget;
import annotation.AsyncViewParam;

import java.util.List;

public interface AdRenderView extends AdInfo, AdRequestable, AdVideoControl, AdData, AdViewRenderer<View> {

    @AsyncCall(mainThread = true, logged = true, safe = true)
    void attach(@AsyncTarget(description = "Attach Target Activity") Activity activity);

    /**
     * The fullest variant: besides both layout params, the view list and a second view, it passes
     * an arbitrary payload object ahead of the callback.
     */
    @AsyncCall(mainThread = true, logged = true, returnsView = true, safe = true)
    View renderWithPayload(@AsyncViewParam(description = "Client Render View#3", required = true) View primaryView, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams layoutParams2, List<View> list, View view2, Object obj, AdDataCallback adDataCallback);

    @AsyncCall(mainThread = true, logged = true, returnsView = true, safe = true)
    View renderWithLayout(@AsyncViewParam(description = "Client Render View#2", required = true) View primaryView, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams layoutParams2, List<View> list, View view2, AdDataCallback adDataCallback);

    @AsyncCall(mainThread = true, logged = true, returnsView = true, safe = true)
    View renderDefault(@AsyncViewParam(description = "Client Render View#1", required = true) View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams layoutParams2, List<View> list, AdDataCallback adDataCallback);

    boolean isAppAd();

    void resume();

}
