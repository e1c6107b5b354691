/*
 * Holds one Baidu feed response together with the item view BaiduFeedListLoader bound it into.
 * Click views are collected first through addClickViews. render then registers the view and those
 * click views with the response and applies a strategy from StrategyFactory. Clicks, exposures and
 * exposure failures come back as click, exposure and error events, each tagged with this wrapper's
 * exposeId.
 */
package com.talmetec.sdk.view.baidunative;

import android.app.Activity;
import android.view.View;

import ad.ExtrasBuilder;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.common.runtime.AdEvent;
import com.talmetec.sdk.common.runtime.EventDispatcher;
import com.talmetec.sdk.view.strategy.AdRenderer;
import com.talmetec.sdk.view.strategy.BaseAdWrapper;
import com.talmetec.sdk.view.strategy.StrategyFactory;
import com.talmetec.sdk.view.strategy.ViewStrategy;
import com.baidu.mobads.sdk.api.NativeResponse;
import app.log.Logger;
import price.PriceUtils;
import app.model.AdContext;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BaiduNativeAdWrapper extends BaseAdWrapper implements AdRenderer {

    public static final String TAG = "f";

    private View view;
    /**
     * Null until render runs, so getStrategy returns null before then.
     */
    public ViewStrategy strategy;

    private NativeResponse response;
    private AdContext adRequest;
    private boolean exposed = false;
    private java.util.List<View> clickViews;
    /**
     * Stays empty; it is passed as the third list to registerViewForInteraction.
     */
    private List<View> exposureViews;
    /**
     * Random for each wrapper and appended to every event it dispatches, so events from one
     * wrapper can be matched.
     */
    private String exposeId = UUID.randomUUID().toString();

    public BaiduNativeAdWrapper(View view, AdContext request, NativeResponse response) {
        this.view = view;
        this.adRequest = request;
        this.response = response;
        this.clickViews = new ArrayList<>();
        this.exposureViews = new ArrayList<>();
    }

    /**
     * Appends, so repeated calls accumulate; the views are registered only at the next render.
     */
    public void addClickViews(List<View> clickViews) {
        this.clickViews.addAll(clickViews);
    }

    @Override
    public String getExposeId() {
        return exposeId;
    }

    @Override
    public String describe() {
        return this.toString();
    }

    @Override
    public String getDescription() {
        return describe();
    }

    @Override
    public AdContext getAdRequest() {
        return adRequest;
    }

    @Override
    public ViewStrategy getStrategy() {
        return strategy;
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return adRequest.getAdRequest().getActivity();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public AdExtras buildAdInfo() {
        // The request's ECPM is put first when price info exists, then the response's bid price is
        // applied through PriceUtils.
        ExtrasBuilder builder = ExtrasBuilder.of(adRequest).build();
        if (adRequest != null && adRequest.getPriceInfo() != null) {
            builder.put("ext.ECPM", adRequest.getPriceInfo().getEcpm());
        }
        int bidPrice = PriceUtils.getPrice(response);
        PriceUtils.applyPrice(builder,bidPrice,adRequest);
        return builder;
    }

    /**
     * Static accessor the anonymous listener uses to read adRequest at callback time.
     */
    public static AdContext getRequest(BaiduNativeAdWrapper instance) {
        return instance.adRequest;
    }

    /**
     * After this, render returns early because view and response are null.
     */
    @Override
    public boolean recycle() {
        Logger.log(TAG, "recycle enter");
        super.recycle();
        if (view != null) {
            view = null;
        }
        if (adRequest != null) {
            adRequest = null;
        }
        if (response != null) {
            response = null;
        }
        return true;
    }

    @Override
    public void render() {
        // Both guards make render do nothing once the wrapper has been recycled.
        if (view == null) {
            return;
        }
        if (response == null) {
            return;
        }
        //register listener
        response.registerViewForInteraction(view, clickViews, exposureViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                AdEvent event = AdEvent.obtain(
                        "click",
                        getRequest(BaiduNativeAdWrapper.this),
                        BaiduNativeAdWrapper.this).append("expose_id", getExposeId());
                EventDispatcher.dispatch(event);
            }

            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onADExposed() {
                AdEvent event = AdEvent.obtain(
                        "exposure",
                        getRequest(BaiduNativeAdWrapper.this),
                        BaiduNativeAdWrapper.this).append("expose_id", getExposeId());
                EventDispatcher.dispatch(event);
            }

            @Override
            public void onADExposureFailed(int code) {

                String msg;
                // Codes 1, 3, 4 and 6 get their own messages and any other code gets a general
                // one; the SDK code is kept as the AdError code.
                switch (code) {
                    case 1:
                        msg = "广告View不可见或被回收";
                        break;
                    case 6:
                        msg = "广告View过小（长宽不足15px）";
                        break;
                    case 3:
                        msg = "广告View可见区域小于整体大小50%";
                        break;
                    case 4:
                        msg = "手机息屏";
                        break;
                    default:
                        msg = "广告曝光失败！";
                        break;
                }
                AdError error = new AdError(code, msg);
                AdEvent event = AdEvent.obtain(
                        "error",
                        getRequest(BaiduNativeAdWrapper.this),
                        error).append("expose_id", getExposeId());
                EventDispatcher.dispatch(event);
            }

            @Override
            public void onADStatusChanged() {

            }
        });
        // A new strategy is created on every render, after registration, replacing any earlier
        // one.
        this.strategy = StrategyFactory.getInstance().create(adRequest);
        strategy.apply(this, false);
    }
}
