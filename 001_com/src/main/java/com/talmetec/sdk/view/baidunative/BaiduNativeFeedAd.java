/*
 * Wraps one native ad response together with the view it is shown in, the click view, the host
 * activity and the chosen ViewStrategy, and exposes them through AdRenderer. Most getters return
 * what the constructor was given. recycle drops the view, response, click view and activity, while
 * the context, strategy and layout stay.
 */
package com.talmetec.sdk.view.baidunative;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.view.strategy.AdRenderer;
import com.talmetec.sdk.view.strategy.AdViewLayout;
import com.talmetec.sdk.view.strategy.ViewStrategy;

import java.util.UUID;

import ad.ExtrasBuilder;
import app.base.BaseParams;
import app.model.AdContext;

/**
 * 已绑定到调用方视图的一条百度原生广告，交给展示策略
 */
public class BaiduNativeFeedAd extends BaseParams implements AdRenderer {

    private View view;
    private NativeResponse response;
    private final ViewStrategy strategy;
    private View clickView;
    private Activity activity;
    private final AdContext adContext;
    private AdViewLayout adViewLayout;
    /**
     * A random id made once per instance, so each shown ad gets its own exposure id, which never
     * changes.
     */
    private final String exposeId = UUID.randomUUID().toString();

    public BaiduNativeFeedAd(View view, NativeResponse response, ViewStrategy strategy, View clickView, Activity activity, AdContext adContext) {
        this.view = view;
        this.response = response;
        this.strategy = strategy;
        this.clickView = clickView;
        this.activity = activity;
        this.adContext = adContext;
    }

    public void setAdViewLayout(AdViewLayout adViewLayout) {
        this.adViewLayout = adViewLayout;
    }

    public AdViewLayout getAdViewLayout() {
        return adViewLayout;
    }

    @Override
    public String getExposeId() {
        return exposeId;
    }

    @Override
    public String describe() {
        // Falls back to an empty title once recycle has cleared the response.
        return "BaiduNativeFeedAd{" + (response == null ? "" : response.getTitle()) + "}";
    }

    @Override
    public String getDescription() {
        return describe();
    }

    @Override
    public AdContext getAdRequest() {
        return adContext;
    }

    @Override
    public ViewStrategy getStrategy() {
        return strategy;
    }

    @Override
    public View getCloseView() {
        // Returns the click view that was passed to the constructor.
        return clickView;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public AdExtras buildAdInfo() {
        // Built from the context alone, so it still works after recycle.
        return ExtrasBuilder.of(adContext).build();
    }

    @Override
    public void render() {
    }

    @Override
    public boolean recycle() {
        // Runs the base recycle first; afterwards getView, getCloseView and getActivity return
        // null.
        super.recycle();
        view = null;
        response = null;
        clickView = null;
        activity = null;
        return true;
    }
}
