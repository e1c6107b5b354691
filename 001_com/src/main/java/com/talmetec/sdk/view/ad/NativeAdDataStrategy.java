/*
 * Wraps loaded native ad data for the caller and routes each ad's click and exposure events back
 * to the listener registered for that ad. loadAd stores the caller's listener and forwards the
 * request, and a loaded event turns each AdData into an AdDataWrapper. When the caller builds a
 * view from a feed-list wrapper, its listener goes into the static AdDataListenerManager.
 * dispatchEvent later finds the listener there by the event's AdData, and recycling the wrapper
 * removes it again.
 */
package com.talmetec.sdk.view.ad;

import android.view.View;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRenderView;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.client.data.AdData;
import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.AdViewContext;
import com.talmetec.sdk.client.data.NativeAdDataItem;
import com.talmetec.sdk.client.data.NativeAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdData;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.service.AdConfigManager;
import com.talmetec.sdk.view.handler.AdHandler;
import app.ui.SdkHelper;
import app.error.AdException;
import app.model.AdContext;
import app.base.BaseParams;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdDataStrategy extends BaseAdHandler {
    private NativeAdListener<AdData> nativeListener;

    private NativeAdDataStrategy(AdRequest adRequest) {
        super(adRequest);
    }

    public static boolean load(AdRequest request, BaseAdListener listener) {
        NativeAdDataStrategy handler = new NativeAdDataStrategy(request);
        return handler.execute(listener);
    }

    /**
     * Each call gives every item a fresh wrapper with its own random uuid, keeping the list order.
     */
    private List<NativeAdDataItem> wrapAdDataList(List<AdData> adDataList) {
        List<NativeAdDataItem> adDataListWrapped = new ArrayList<>(adDataList.size());
        for (int i = 0; i < adDataList.size(); i++) {
            AdData source = adDataList.get(i);
            AdDataWrapper wrapper = new AdDataWrapper(source);
            adDataListWrapped.add(wrapper);
        }

        return adDataListWrapped;
    }

    /**
     * Events whose param is not AdData are dropped. An AdData with no registered listener gets
     * AdDataListener.EMPTY from the manager, so the call has no effect.
     */
    private void dispatchEvent(Object param, String eventAction) {
        AdDataListener adDataListener;
        if (param != null && param instanceof AdData) {
            AdData adData = (AdData) param;
            adDataListener = AdDataListenerManager.get(adData);
            if (adDataListener != null) {
                if ("click".equals(eventAction)) {
                    adDataListener.onADClicked();
                } else if ("exposure".equals(eventAction)) {
                    adDataListener.onADExposed();
                }
            }
        }
    }

    @Override
    public void onError(AdRequest adRequest, AdError adError, BaseAdListener adListener) {
        if (adListener != null) {
            ((NativeAdListener) adListener).onAdError(adError);
        }
    }

    @Override
    public void loadAd(AdHandler nextHandler, AdContext adContext, BaseAdListener adListener) throws AdException {
        // The fallback is BaseAdListener.EMPTY, cast to NativeAdListener.
        this.nativeListener = (NativeAdListener<AdData>) getListener(adListener,BaseAdListener.EMPTY);
        nextHandler.handleAd(adContext,adListener);
    }

    @Override
    public boolean onEvent(String eventAction, AdContext adContext, Object param) {
        Logger.debug("MLTADDDPCHER", "onReceiveEventAction action = " + eventAction);
        if ("error".equals(eventAction)) {
            this.nativeListener.onAdError((AdError) param);
        }else if ("click".equals(eventAction) ||
                "exposure".equals(eventAction)) {
            dispatchEvent(param, eventAction);
        }else if ("dismiss".equals(eventAction)) {

        }else if ("loaded".equals(eventAction)) {
            // A param that is not a List is ignored, and the listener then gets no loaded
            // callback.
            if (param != null && param instanceof List) {
                List<NativeAdDataItem> wrappers = wrapAdDataList((List<AdData>) param);
                this.nativeListener.onAdLoaded(wrappers);
            }
        }

        // Every action is reported as handled; dismiss is accepted with no effect.
        return true ;
    }

    @Override
    public boolean isDirectLoad() {
        return false;
    }

    @Override
    public EventSet getEventSet() {
        return  AdConfigManager.EventRegistry.get(AdConfigManager.EVENT_TYPE);
    }

    public static class AdDataWrapper extends BaseParams implements NativeAdDataItem {
        private int type;// 1 = feed list ad data ; 0 = render view
        private AdData adData;
        private String uuid;

        /**
         * The type is chosen once here: FeedListAdData gives 1, otherwise an AdRenderView gives 0,
         * and an item that is neither keeps the default of 0.
         */
        public AdDataWrapper(AdData adData) {
            this.adData = adData;
            this.uuid = UUID.randomUUID().toString();
            boolean found = false;
            if (adData instanceof FeedListAdData) {
                found = true;
                type = 1;
            }

            if (!found && adData instanceof AdRenderView) {
                type = 0;
            }
        }

        @Override
        public <T extends AdData> T getAdData() {
            return (T)this.adData;
        }

        @Override
        public int getType() {
            return this.type;
        }

        @Override
        public Object createView(AdViewContext adViewContext, AdDataListener adDataListener) {
            return buildView(adViewContext, adDataListener);
        }

        @Override
        public boolean recycle() {
            super.recycle();
            AdDataListenerManager.remove(this.adData);
            return true;
        }

        @Override
        public void resume() {
            if (this.type == 0) {
                ((AdRenderView) this.adData).resume();
            }
        }

        /**
         * Render views draw themselves with the listener. Feed-list data only registers the
         * listener for dispatchEvent and returns the view the context supplies. Any other type
         * yields null.
         */
        public View buildView(AdViewContext adViewContext, AdDataListener adDataListener) {
            View result = null;
            if (this.type == 0) {
                result = ((AdRenderView) this.adData).render(adViewContext, adDataListener);
            } else if (this.type == 1) {
                AdDataListenerManager.put(this.adData, adDataListener);
                result = adViewContext.getView();
            }
            return result;
        }
    }

    public static class AdDataListenerManager {
        /**
         * Static registry shared by all handlers, keyed by the int SdkHelper.identityHash returns
         * for the AdData, so a lookup succeeds only if the same key comes back. A second put for
         * the same key replaces the earlier listener.
         */
        private static ConcurrentHashMap<Integer, AdDataListener> listeners= new ConcurrentHashMap<>();
        public static boolean remove(AdData adData) {
            int adDataHash = SdkHelper.identityHash(adData);
            Logger.debug("MultiAdDataListenerManager", "remove enter , identity = " + adDataHash);
            AdDataListener ref = listeners.remove(adDataHash);
            if (ref != null) {
                Logger.debug("MultiAdDataListenerManager", "remove = " + ref);
            }
            return true;
        }
        public static boolean put(AdData adData, AdDataListener adDataListener) {
            int adDataHash = SdkHelper.identityHash(adData);
            Logger.debug("MultiAdDataListenerManager", "put enter , identity = " + adDataHash);
            listeners.put(adDataHash, adDataListener);
            return true;
        }

        /**
         * Never returns null: a miss yields AdDataListener.EMPTY.
         */
        public static AdDataListener get(AdData adData) {
            AdDataListener result = AdDataListener.EMPTY;
            int adDataHash = SdkHelper.identityHash(adData);
            AdDataListener ref = listeners.get(adDataHash);
            Logger.debug("MultiAdDataListenerManager", "get enter , identity = " + adDataHash + " , lisRef = " + ref);
            if (ref != null) {
                result = ref;
                Logger.debug("MultiAdDataListenerManager", "get = " + ref);
            }
            return result;
        }
    }
}
