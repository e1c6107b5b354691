/*
 * Bridges the EmptyAdView hooks to three abstract methods that each native ad type implements:
 * renderDefault calls renderView, createAdView calls createView, and getExtras calls buildAdInfo.
 * Recycling only sets a flag, which isRecycled and isValid report.
 */
package com.talmetec.sdk.view.baidunative;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.talmetec.sdk.client.AdDataCallback;
import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.AdViewContext;

import java.util.List;

import ad.EmptyAdView;
import app.model.AdContext;

/**
 * 百度原生广告的公共部分：素材状态与回收；（百度信息流没有的）视频、下载控制沿用 EmptyAdView 的空实现
 */
public abstract class BaiduNativeMediaAdImpl extends EmptyAdView {

    protected final NativeResponse nativeResponse;
    protected final AdContext adContext;
    private boolean recycled;

    public BaiduNativeMediaAdImpl(NativeResponse response, AdContext adContext) {
        this.nativeResponse = response;
        this.adContext = adContext;
    }

    public abstract Object createView(AdViewContext adViewContext, AdDataListener dataListener);

    public abstract View renderView(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams adLayoutParams,
                                    List<View> clickViews, AdDataCallback dataCallback);

    public abstract AdExtras buildAdInfo();

    @Override
    public View renderDefault(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams layoutParams2, List<View> list, AdDataCallback adDataCallback) {
        // All arguments pass through unchanged.
        return renderView(view, layoutParams, layoutParams2, list, adDataCallback);
    }

    @Override
    public View createAdView(AdViewContext adViewContext, AdDataListener adDataListener) {
        // createView must return a View, or this cast throws ClassCastException.
        return (View) createView(adViewContext, adDataListener);
    }

    @Override
    public AdExtras getExtras() {
        return buildAdInfo();
    }

    @Override
    public boolean recycle() {
        // Only the flag is set; nativeResponse and adContext stay referenced.
        recycled = true;
        return true;
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public boolean isValid() {
        // Validity is just the inverse of recycled; nothing else makes the ad invalid.
        return !recycled;
    }

    @Override
    public boolean isVideoAd() {
        // A missing response counts as not video.
        return nativeResponse != null && nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO;
    }
}
