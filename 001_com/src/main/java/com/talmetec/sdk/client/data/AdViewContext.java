/*
 * Bundles the view the caller supplies for rendering an ad with optional layout parameters, a list
 * of clickable views and one more view for material such as video. Renderers receive it through
 * AdViewRenderer.createAdView and NativeAdDataItem.createView.
 */
package com.talmetec.sdk.client.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染广告时调用方提供的视图
 */
public class AdViewContext {

    private final View view;
    private ViewGroup.LayoutParams layoutParams;
    private FrameLayout.LayoutParams adLayoutParams;
    /**
     * The one-argument constructor leaves this an empty list. The two-argument one stores the
     * caller's list reference as given, which may be null, and getClickViews returns that same
     * reference.
     */
    private List<View> clickViews = new ArrayList<>();
    /**
     * Stays null unless setClickView is called.
     */
    private View clickView;

    public AdViewContext(View view) {
        this.view = view;
    }

    public AdViewContext(View view, List<View> clickViews) {
        this.view = view;
        this.clickViews = clickViews;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public FrameLayout.LayoutParams getAdLayoutParams() {
        return adLayoutParams;
    }

    public void setAdLayoutParams(FrameLayout.LayoutParams adLayoutParams) {
        this.adLayoutParams = adLayoutParams;
    }

    /**
     * 可点击的视图
     */
    public List<View> getClickViews() {
        return clickViews;
    }

    /**
     * 视频等素材的视图
     */
    public View getClickView() {
        return clickView;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public View getView() {
        return view;
    }
}
