/*
 * Turns one feed list ad request into FeedListAdListener callbacks, following the same flow as the
 * banner handler: start runs execute on a fresh handler, loadAd stores the listener, and onEvent
 * relays named events with their ad data. onEvent depends on loadAd having set the listener first.
 */
package com.talmetec.sdk.view.ad;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdData;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.events.EventRegistry;
import com.talmetec.sdk.view.handler.AdHandler;
import app.error.AdException;
import app.model.AdContext;

import java.util.List;

public class FeedListAdHandler extends BaseAdHandler {
    public static final String TYPE = "d";
    private FeedListAdListener listener;

    private FeedListAdHandler(AdRequest adRequest) {
        super(adRequest);
    }

    public static boolean start(AdRequest adRequest, BaseAdListener feedListAdListener) {
        return new FeedListAdHandler(adRequest).execute(feedListAdListener);
    }

    @Override
    public void onError(AdRequest adRequest, AdError adError, BaseAdListener adListener) {
        // A null listener drops the error; a non-null one must be a FeedListAdListener.
        if (adListener != null) {
            ((FeedListAdListener) adListener).onAdError(adError);
        }
    }

    @Override
    public void loadAd(AdHandler adLoader, AdContext adContext, BaseAdListener adListener) throws AdException {
        // FeedListAdListener.EMPTY is passed to getListener as the default; handleAd receives the
        // caller's original listener.
        this.listener = (FeedListAdListener) getListener(adListener, FeedListAdListener.EMPTY);
        adLoader.handleAd(adContext, adListener);
    }

    @Override
    public boolean onEvent(String eventName, AdContext adContext, Object eventArgs) {
        // Each branch casts eventArgs: AdError for error, FeedListAdData for click, dismiss and
        // exposure, and a List of FeedListAdData for loaded.
        if ("error".equals(eventName)) {
            // 错误
            listener.onAdError((AdError) eventArgs);
            return true;
        }
        if ("click".equals(eventName)) {
            // 点击
            listener.onAdClicked((FeedListAdData) eventArgs);
            return true;
        }
        if ("dismiss".equals(eventName)) {
            // 主动关闭
            listener.onAdDismissed((FeedListAdData) eventArgs);
            return true;
        }
        // Exposure and loaded have no early return and reach the shared return true, which every
        // name gets.
        if ("exposure".equals(eventName)) {
            // 曝光
            listener.onAdExposure((FeedListAdData) eventArgs);
        }
        if ("loaded".equals(eventName)) {
            // The cast is unchecked, so list elements are not type-checked until the listener
            // reads them.
            listener.onAdLoaded((List<FeedListAdData>) eventArgs);
        }
        return true;
    }

    @Override
    public boolean isDirectLoad() {
        return false;
    }

    @Override
    public EventSet getEventSet() {
        // Subscribes to the whole EVEVT_GROUP rather than to single event names.
        return EventRegistry.Factory.ofGroup(EventRegistry.EVEVT_GROUP);
    }

}
