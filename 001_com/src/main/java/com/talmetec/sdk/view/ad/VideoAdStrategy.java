/*
 * Forwards video ad events from the handler chain to the caller's VideoAdListener. load runs a new
 * handler, and loadAd stores the listener (or EMPTY) and passes the request on. onEvent then maps
 * each action to its callback.
 */
package com.talmetec.sdk.view.ad;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdPresenter;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.client.video.VideoAdListener;
import com.talmetec.sdk.client.video.VideoAdLoadedListener;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.service.AdConfigManager;
import com.talmetec.sdk.view.handler.AdHandler;
import app.error.AdException;
import app.model.AdContext;

/**
 * Video Ad Strategy
 * Handle Video AD Event
 */
public class VideoAdStrategy extends BaseAdHandler {
    private VideoAdListener videoListener;

    private VideoAdStrategy(AdRequest adRequest) {
        super(adRequest);
    }

    public static boolean load(AdRequest request, BaseAdListener listener) {
        VideoAdStrategy handler = new VideoAdStrategy(request);
        boolean ret = handler.execute(listener);
        return ret;
    }

    @Override
    public void onError(AdRequest adRequest, AdError adError, BaseAdListener adListener) {
        if (adListener != null) {
            ((VideoAdListener) adListener).onAdError(adError);
        }
    }

    @Override
    public void loadAd(AdHandler nextHandler, AdContext adContext, BaseAdListener adListener) throws AdException {
        this.videoListener = (VideoAdListener) getListener(adListener,VideoAdListener.EMPTY);
        nextHandler.handleAd(adContext,adListener);
    }

    @Override
    public boolean onEvent(String eventAction, AdContext adContext, Object param)  {
        if ("error".equals(eventAction)) {
            this.videoListener.onAdError((AdError) param);
        }else if ("dismiss".equals(eventAction)) {
            this.videoListener.onAdDismissed();
        }else if ("click".equals(eventAction)) {
            this.videoListener.onAdClicked();
        }else if ("show".equals(eventAction)) {
            this.videoListener.onAdShow();
        }else if ("exposure".equals(eventAction)) {
            this.videoListener.onAdExposure();
        }else if ("video_completed".equals(eventAction)) {
            this.videoListener.onAdVideoCompleted();
        }else if ("video_loaded".equals(eventAction)) {
            // The loaded callback reaches only listeners that also implement
            // VideoAdLoadedListener; a missing or non-AdPresenter param becomes AdPresenter.EMPTY.
            if (this.videoListener instanceof VideoAdLoadedListener) {
                final AdPresenter presenter = param != null && param instanceof AdPresenter ? (AdPresenter)param : AdPresenter.EMPTY;
                ((VideoAdLoadedListener) this.videoListener).onAdLoaded(presenter);
            }
        }else if ("video_cached".equals(eventAction)) {
        }

        // Returns true for every action; video_cached and unknown actions are accepted with no
        // effect.
        return true ;
    }
    @Override
    public EventSet getEventSet() {
        // Starts from a new event set from the registry and adds the two video-specific actions
        // that onEvent handles.
        return  AdConfigManager.EventRegistry
                .newEventSet()
                .add("video_completed")
                .add("video_loaded");
    }
}
