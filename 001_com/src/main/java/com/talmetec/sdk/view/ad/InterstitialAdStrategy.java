/*
 * Forwards interstitial ad events from the handler chain to the caller's InterstitialAdListener.
 * load builds a handler and runs it. loadAd stores the listener, falling back to EMPTY, and passes
 * the request on unchanged. onEvent then maps each action name to the matching callback.
 */
package com.talmetec.sdk.view.ad;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdPresenter;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdLoadedListener;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.view.handler.AdHandler;
import app.error.AdException;
import app.model.AdContext;

/**
 * InterstitialAdStrategy
 * Handle Interstitial AD Event
 */
public class InterstitialAdStrategy extends BaseAdHandler {
    public final static String TAG = "g";
    private InterstitialAdListener interstitialListener;
    private InterstitialAdStrategy(AdRequest request) {
        super(request);
    }

    public static boolean load(AdRequest request, BaseAdListener listener) {
        InterstitialAdStrategy handler = new InterstitialAdStrategy(request);
        return handler.execute(listener);
    }

    @Override
    public void onError(AdRequest adRequest, AdError adError, BaseAdListener adListener) {
        if (adListener != null) {
            ((InterstitialAdListener) adListener).onAdError(adError);
        }
    }

    @Override
    public void loadAd(AdHandler nextHandler, AdContext adContext, BaseAdListener adListener) throws AdException {
        this.interstitialListener = (InterstitialAdListener) getListener(adListener,InterstitialAdListener.EMPTY);
        nextHandler.handleAd(adContext,adListener);
    }

    @Override
    public boolean onEvent(String eventAction, AdContext adContext, Object param) {

        if ("error".equals(eventAction)) {
            this.interstitialListener.onAdError((AdError) param);
        }else if ("click".equals(eventAction)) {
            this.interstitialListener.onAdClicked();
        }else if ("dismiss".equals(eventAction)) {
            this.interstitialListener.onAdDismissed();
        }else if ("exposure".equals(eventAction)) {
            this.interstitialListener.onAdExposure();
        }else if ("show".equals(eventAction)) {
            this.interstitialListener.onAdShow();
        }else if ("inter_receive".equals(eventAction)) {
            if (this.interstitialListener instanceof InterstitialAdLoadedListener) {
                final AdPresenter presenter = param != null && param instanceof AdPresenter ? (AdPresenter)param : AdPresenter.EMPTY;
                ((InterstitialAdLoadedListener) this.interstitialListener).onAdLoaded(presenter);
            }
        }
        // Returns false for every action, including the ones it handled.
        return false;
    }

    @Override
    public boolean isDirectLoad() {
        return false;
    }

    @Override
    public EventSet getEventSet() {
        // Lists the actions onEvent reacts to, plus request.
        return  EventSet.create()
                .add("request")
                .add("click")
                .add("error")
                .add("show")
                .add("exposure")
                .add("inter_receive")
                .add("dismiss");
    }
}
