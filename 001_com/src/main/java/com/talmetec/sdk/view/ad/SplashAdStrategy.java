/*
 * Adapts the base handler to splash ads by forwarding dispatcher events to a SplashAdListener;
 * load is the only way to create an instance.
 */
package com.talmetec.sdk.view.ad;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.view.handler.AdHandler;

import app.error.AdException;
import app.model.AdContext;

/**
 * Splash Ad Strategy
 * Handle Splash AD Event
 */
public class SplashAdStrategy extends BaseAdHandler {

    private SplashAdListener splashListener;

    private SplashAdStrategy(AdRequest adRequest) {
        super(adRequest);
    }

    public static boolean load(AdRequest request, BaseAdListener listener) {
        return new SplashAdStrategy(request).execute(listener);
    }

    @Override
    public void onError(AdRequest adRequest, AdError adError, BaseAdListener adListener) {
        // The listener must be a SplashAdListener, otherwise the cast throws; a null listener
        // drops the error.
        if (adListener != null) {
            ((SplashAdListener) adListener).onAdError(adError);
        }
    }

    @Override
    public void loadAd(AdHandler nextHandler, AdContext adContext, BaseAdListener adListener) throws AdException {
        // Falls back to EMPTY so that onEvent can call it without null checks, while the next
        // handler still gets the original, possibly null, listener.
        this.splashListener = (SplashAdListener) getListener(adListener, SplashAdListener.EMPTY);
        nextHandler.handleAd(adContext, adListener);
    }

    @Override
    public boolean onEvent(String eventAction, AdContext adContext, Object param) {
        // This relies on loadAd having run first to set splashListener, and for error events param
        // must be an AdError. Unmatched names are ignored but are still reported as handled.
        if ("error".equals(eventAction)) {
            this.splashListener.onAdError((AdError) param);
        } else if ("show".equals(eventAction)) {
            this.splashListener.onAdShow();
        } else if ("exposure".equals(eventAction)) {
            this.splashListener.onAdExposure();
        } else if ("click".equals(eventAction)) {
            this.splashListener.onAdClicked();
        } else if ("dismiss".equals(eventAction)) {
            this.splashListener.onAdDismissed();
        }
        return true;
    }
}
