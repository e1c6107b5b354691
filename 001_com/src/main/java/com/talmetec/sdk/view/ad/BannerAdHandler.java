/*
 * Turns one banner ad request into BannerAdListener callbacks: start runs execute on a fresh
 * handler, loadAd stores the listener and passes loading to the AdHandler, and onEvent maps named
 * events to callbacks. The stored listener links loadAd and onEvent, so events should arrive only
 * after loadAd has run.
 */
package com.talmetec.sdk.view.ad;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdPresenter;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.banner.ExtendedBannerAdListener;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.events.EventRegistry;
import com.talmetec.sdk.view.handler.AdHandler;
import app.error.AdException;
import app.model.AdContext;
import app.log.Logger;

public class BannerAdHandler extends BaseAdHandler {

    private BannerAdListener listener;

    private BannerAdHandler(AdRequest adRequest) {
        super(adRequest);
    }

    /**
     * Each call builds a new handler, so no listener state carries over between requests.
     */
    public static boolean start(AdRequest adRequest, BaseAdListener bannerAdListener) {
        return new BannerAdHandler(adRequest).execute(bannerAdListener);
    }

    @Override
    public void onError(AdRequest adRequest, AdError adError, BaseAdListener adListener) {
        // A null listener drops the error; otherwise it must be a BannerAdListener or the cast
        // throws.
        if (adListener != null) {
            ((BannerAdListener) adListener).onAdError(adError);
        }
    }

    @Override
    public void loadAd(AdHandler adLoader, AdContext adContext, BaseAdListener adListener) throws AdException {
        // BannerAdListener.EMPTY is passed to getListener as the default; handleAd still gets the
        // caller's original listener.
        this.listener = (BannerAdListener) getListener(adListener, BannerAdListener.EMPTY);
        adLoader.handleAd(adContext, adListener);
    }

    @Override
    public boolean onEvent(String eventName, AdContext adContext, Object eventArgs) {
        if ("error".equals(eventName)) {
            // 错误
            listener.onAdError((AdError) eventArgs);
            return true;
        }
        if ("click".equals(eventName)) {
            // 点击
            listener.onAdClicked();
            return true;
        }
        if ("dismiss".equals(eventName)) {
            // 主动关闭
            listener.onAdDismissed();
            return true;
        }
        if ("exposure".equals(eventName)) {
            // 曝光
            listener.onAdExposure();
            return true;
        }
        // Show is consumed without a callback; plain listeners learn of display through onAdShow
        // on loaded.
        if ("show".equals(eventName)) {
            // 显示
            return true;
        }

        // BannerAdListener扩展实现以AdPresenter作为onAdLoaded回调的参数

        if ("loaded".equals(eventName)) {
            // 加载
            if (listener instanceof ExtendedBannerAdListener) {
                AdPresenter ac = AdPresenter.EMPTY;

                // Null or any non-AdPresenter argument leaves AdPresenter.EMPTY, so the extended
                // callback never receives null.
                if ((eventArgs != null) && (eventArgs instanceof AdPresenter)) {
                    ac = (AdPresenter) eventArgs;
                }
                Logger.e("BADTAG",",AC = %s",ac);
                ((ExtendedBannerAdListener) listener).onAdLoaded(ac);
            } else {// 原始BannerAd回调
                listener.onAdShow();
            }
            return true;
        }
        // Unrecognised event names are still reported as handled.
        return true;
    }

    @Override
    public boolean isDirectLoad() {
        // banner不允许重复使用
        return false;
    }

    @Override
    public EventSet getEventSet() {
        // Only the loaded event is registered here, though onEvent also handles other names.
        return EventRegistry.Factory.ofEvent("loaded");
    }

}
