/*
 * Adapts a video ad request to the generic handler flow. process wraps the request in a new
 * handler and calls execute. loadAd stores the listener and hands control to the supplied
 * AdHandler. onEvent later turns named events into calls on that stored listener. onEvent reads
 * videoListener without a null check, so it depends on loadAd having run first; getEventSet
 * contributes the four video-specific event names.
 */
package com.talmetec.sdk.view.ad;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdPresenter;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.client.video.VideoAdListener;
import com.talmetec.sdk.client.video.VideoAdListener2;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.service.AdConfigManager;
import com.talmetec.sdk.view.handler.AdHandler;
import app.error.AdException;
import app.model.AdContext;

public class VideoAdHandler extends BaseAdHandler {

    private VideoAdListener videoListener;

    private VideoAdHandler(AdRequest adRequest) {
        super(adRequest);
    }

    public static boolean process(AdRequest adRequest, BaseAdListener adListener) {
        VideoAdHandler adHandler = new VideoAdHandler(adRequest);
        return adHandler.execute(adListener);
    }


    @Override
    public void onError(AdRequest adRequest, AdError adError, BaseAdListener adListener) {
        if (adListener != null) {
            ((VideoAdListener) adListener).onAdError(adError);
        }
    }

    @Override
    public void loadAd(AdHandler adHandler, AdContext adContext, BaseAdListener adListener) throws AdException {

        // The field is set before handleAd runs, so any event raised while the ad is being handled
        // already finds a listener.
        videoListener = (VideoAdListener) getListener(adListener, VideoAdListener.EMPTY);
        adHandler.handleAd(adContext, adListener);

    }

    @Override
    public boolean onEvent(String eventName, AdContext adContext, Object obj) {

        // Each branch compares the name with a fixed string, so a null eventName matches nothing
        // and falls through to return true.
        if ("error".equals(eventName)) {
            videoListener.onAdError((AdError) obj);
        } else if ("dismiss".equals(eventName)) {
            videoListener.onAdDismissed();
        } else if ("click".equals(eventName)) {
            videoListener.onAdClicked();
        } else if ("show".equals(eventName)) {
            videoListener.onAdShow();
        } else if ("exposure".equals(eventName)) {
            videoListener.onAdExposure();

        } else if ("video_reward".equals(eventName)) {
            videoListener.onReward();

        } else if ("video_completed".equals(eventName)) {
            videoListener.onAdVideoCompleted();
        } else if ("video_loaded".equals(eventName)) {
            // Only VideoAdListener2 has loaded and cached callbacks; a plain VideoAdListener
            // receives nothing for these two events.
            if(videoListener instanceof VideoAdListener2){
                // AdPresenter.EMPTY stands in when the payload is null or of another type, so
                // onAdLoaded is never passed null.
                AdPresenter adPresenter = AdPresenter.EMPTY;
                if(obj != null && obj instanceof AdPresenter){
                    adPresenter = (AdPresenter)obj;
                }
                ((VideoAdListener2) videoListener).onAdLoaded( adPresenter);
            }
        } else if ("video_cached".equals(eventName)) {
            if(videoListener instanceof VideoAdListener2){
                ((VideoAdListener2) videoListener).onVideoCached();
            }
        }


        // Every name, including unknown ones that match no branch, is reported as handled.
        return true;
    }

    @Override
    public EventSet getEventSet() {
        // Only the four video events are added here; the other names onEvent handles, such as
        // "error" or "click", are not added by this method.
        return AdConfigManager.EventRegistry.create()
                .add("video_reward")
                .add("video_completed")
                .add("video_loaded")
                .add("video_cached");

    }
}
