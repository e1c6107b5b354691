/*
 * Serves feed-list ads from a static cache keyed by request key before falling back to the next
 * handler in the chain, and refills that cache from each fresh load. loadAd reads the server
 * config into the count and timing fields. If caching is enabled, tryUseCache takes ready ads out
 * of the cache and posts them to the listener on the main thread. It skips the next handler only
 * when enough entries remain. On a "loaded" event, cacheAds wraps the new ads into cache entries
 * and trims the delivered list. Each wrapped ad drops its own entry when recycled, or through
 * CachedFeedAd when exposed.
 */
package com.talmetec.sdk.view.ad;

import android.view.View;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdEventForwarder;
import com.talmetec.sdk.client.AdManager;
import com.talmetec.sdk.client.AdRenderView;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.AdViewDelegate;
import com.talmetec.sdk.client.AdDataCallback;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener2;
import com.talmetec.sdk.client.media.MediaAdView;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.common.runtime.MainThreadPoster;
import com.talmetec.sdk.common.util.AdCache;
import com.talmetec.sdk.service.AdConfigManager;
import com.talmetec.sdk.view.handler.AdHandler;
import app.error.AdException;
import app.model.AdConfig;
import app.model.AdContext;
import cache.CacheEntry;
import media.MediaViewParam;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *
 * 原生模板缓存策略
 */
public class FeedListCacheStrategy extends BaseAdHandler {
    /**
     * Default used until readServerConfig overwrites it. It is the minimum cache size that lets a
     * request skip the next handler, and the count passed to AdManager.setRequestCount.
     */
    public int serverRequestCount = 1;
    /**
     * Number of ads handed to the caller, both from the cache and from a fresh load;
     * readServerConfig sets it from the request's ad count.
     */
    public int cacheRequestCount = 1;
    /**
     * Applies only when a key's cache is first created; later requests with the same key reuse the
     * existing cache whatever this value is.
     */
    public int cacheCapacity = 25;
    public int maxCacheTimeSeconds = 72000;
    /**
     * Copied into each new CacheEntry; CachedFeedAd also reads this field from the handler at
     * exposure time.
     */
    public int videoExposeMaxCount = 1;
    private FeedListAdListener2 adListener;

    // cache
    private static LinkedHashMap<String, AdCache> cacheMap = new LinkedHashMap<>();

    private FeedListCacheStrategy(AdRequest adRequest) {
        super(adRequest);
    }

    public static boolean load(AdRequest request, BaseAdListener listener) {
        FeedListCacheStrategy handler = new FeedListCacheStrategy(request);
        return handler.execute(listener);
    }

    /**
     * Returns true only when cached ads were delivered and the cache still holds at least
     * serverRequestCount entries afterwards. For example, with serverRequestCount 3, taking 1 ad
     * from a cache of 3 leaves 2, so it returns false and loadAd also calls the next handler.
     */
    private boolean tryUseCache(final AdContext context) {
        final AdCache<CacheEntry<AdRenderView>> cache = getOrCreateCache(request.getRequestKey(), cacheCapacity);
        if (!cache.isEmpty()) {

            final List<AdRenderView> availableList = getAvailableAds(cache, cacheRequestCount);
            Logger.debug("FLNAD", "tryUseCache total cached size = " + cache.size() + " , getlist from cache size = " +availableList.size());
            if (!availableList.isEmpty()) {
                // Delivery is posted to the main thread. Afterwards the listener is swapped to
                // EMPTY, so later callbacks on this handler no longer reach the caller.
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        FeedListCacheStrategy.getAdListener(FeedListCacheStrategy.this).onAdLoaded(availableList);
                        FeedListCacheStrategy.setAdListener(FeedListCacheStrategy.this, FeedListAdListener2.EMPTY);

                    }
                });
                if (cache.size() >= serverRequestCount ) {
                    return true;
                }
                Logger.debug("FLNAD", "surpse cacheCollection size("+cache.size()+") < request3rdSdkCount(" + serverRequestCount +")");
                return false;
            }
        } else {
            Logger.debug("FLNAD", "tryUseCache cached size 0");
        }
        return false;
    }

    /**
     * Reports 0 both when no cache exists for the key and when that cache is empty.
     */
    public static int getCacheSize(AdRequest adRequest) {
        String key = adRequest.getRequestKey();
        return cacheMap.get(key) == null || cacheMap.get(key).isEmpty() ? 0 : cacheMap.get(key).size();
    }

    /**
     * Static accessors that the anonymous Runnable in tryUseCache uses to read and replace the
     * listener.
     */
    public static FeedListAdListener2 getAdListener(FeedListCacheStrategy t) {
        return t.adListener;
    }

    public static FeedListAdListener2 setAdListener(FeedListCacheStrategy t, FeedListAdListener2 listener) {
        t.adListener = listener;
        return listener;
    }

    private AdCache<CacheEntry<AdRenderView>> getOrCreateCache(String cacheKey, int cacheSize) {
        AdCache<CacheEntry<AdRenderView>> cache = null;
        if (cacheMap.containsKey(cacheKey)) {
            cache = cacheMap.get(cacheKey);
        } else {
            cache = AdCache.create(cacheSize, true);
            cacheMap.put(cacheKey, cache);
        }
        return cache;
    }

    /**
     * Hands out ads all or nothing: unless requestCount usable entries are found, nothing is
     * removed and an empty list is returned. The do/while(false) serves as a breakable block for
     * the early exit when the cache is smaller than the request.
     */
    private List<AdRenderView> getAvailableAds(AdCache<CacheEntry<AdRenderView>> cacheCollection,int requestCount) {
        List<AdRenderView> retDataList = null;
        int cacheTotalSize = cacheCollection.size();

        List<AdRenderView> newDataList = new ArrayList<>();
        List<CacheEntry<AdRenderView>> willRemoveList = null;

        Logger.debug("FLNAD", "getAvailableNativeAdDataList requestCount = "+requestCount
                +" , total cache size = " + cacheTotalSize);
        do {
            if (requestCount > cacheTotalSize) {
                Logger.debug("FLNAD", "getAvailableNativeAdDataList requestCount > cacheSize");
                break;
            }

            willRemoveList = new ArrayList<>();

            int expiredCount = 0, recycledCount = 0;

            // Expired or recycled entries are queued for removal, usable ones are taken until
            // requestCount is reached, and video ads not yet loaded are skipped. For example,
            // requestCount 2 over [expired, A, unloaded video, B, C] picks A and B and queues
            // expired, A and B.
            for (int i = 0;i < cacheTotalSize;i++) {
                CacheEntry<AdRenderView> item = cacheCollection.get(i);
                AdRenderView cacheData = item.ad;
                if (item.isExpired() ||cacheData.isRecycled()) {
                    if (item.isExpired()) {
                        expiredCount += 1;
                    }
                    if (cacheData.isRecycled()) {
                        recycledCount += 1;
                    }
                    willRemoveList.add(item);
                    continue;
                }

                if (newDataList.size() >= requestCount) {
                    Logger.debug("FLNAD", "getAvailableNativeAdDataList continue, datalist is fill");
                    continue;
                }
                if (cacheData.isVideoAd() && !cacheData.isLoaded()) {
                    Logger.debug("FLNAD", "getAvailableNativeAdDataList continue, AdData is video and no loaded");
                    continue;
                }

                Logger.debug("FLNAD", "available item = "+item +" , cacheData.title = "+ cacheData.getTitle()
                        +" , cacheData.isRecycled = "+cacheData.isRecycled());
                willRemoveList.add(item);
                newDataList.add(item.ad);
            }

            Logger.debug("FLNAD", "getAvailableNativeAdDataList willRemoveListSize = "+willRemoveList.size()+" , expiredCount = "+expiredCount+" , recycledCount = " + recycledCount);
            // Only when the quota is met are the dead and taken entries removed; otherwise expired
            // and recycled entries also stay in the cache.
            if (requestCount <= newDataList.size()) {
                if (willRemoveList.size() > 0) {
                    cacheCollection.removeAll(willRemoveList);
                }
                retDataList = newDataList;
            } else {
                Logger.debug("FLNAD", "getAvailableNativeAdDataList requestCount > newDataList.size()");
            }

        } while (false);

        if (retDataList == null) {
            // Collections.EMPTY_LIST is immutable, so callers must not add to the returned list.
            retDataList = Collections.EMPTY_LIST;
        }
        return retDataList;
    }

    /**
     * A non-positive serverRequestCount leaves AdManager's request count unchanged.
     */
    private void resetRequestCount(AdContext adContext){
        if (serverRequestCount > 0) {
            AdManager.setRequestCount(request, serverRequestCount);
            Logger.debug("FLNAD", "reset ad request count,serverRequestCount = " + serverRequestCount);
        }
    }
    /**
     * Caching is off when serverRequestCount exceeds the request's own ad count. Otherwise it is
     * on if either the request or the server response enables it.
     */
    private boolean supportsCache(AdRequest adRequest, AdContext adContext) {
        int cgc =  this.serverRequestCount;
        if (cgc > adRequest.getAdRequestCount()) {
            Logger.debug("FLNAD", "not support cache gcc = "+ cgc);
            return false;
        }

        boolean result;
        boolean clientSupportCahce = adRequest.isSupportCache();
        boolean serverRequestCache = adContext.getAdResponse().isCacheEnabled();

        Logger.debug("FLNAD", "clientSupportCahce = "+ clientSupportCahce+" , serverRequestCache = "+serverRequestCache);

        // either the client or the server config enables the cache
        result = clientSupportCahce || serverRequestCache;
        return result;
    }

    /**
     * If reading the config throws AdException, fields assigned before the throw keep their new
     * values and the rest keep their previous ones.
     */
    private void readServerConfig(AdContext adContext) {
        try {
            AdConfig adConfig = adContext.getAdResponse().getCurrentConfig();
            this.serverRequestCount = adConfig.getRequestCount();
            this.maxCacheTimeSeconds = adConfig.getMaxCacheTimeSeconds();
            this.videoExposeMaxCount = adConfig.getVideoExposeMaxCount();
            this.cacheRequestCount = request.getAdRequestCount();
            Logger.debug("FLNAD"
                    , "request count gcc= " + serverRequestCount
                        + " , maxCacheTimeSeconds = "+maxCacheTimeSeconds
                        + " , videoExporseMaxCount = "+ videoExposeMaxCount);
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(AdRequest adRequest, AdError adError, BaseAdListener adListener) {
        // Recycling follows only when a listener was given.
        if (adListener != null) {
            ((FeedListAdListener2) adListener).onAdError(adError);
            simpleRecycle();
        }
    }

    @Override
    public void loadAd(AdHandler nextHandler, AdContext adContext, BaseAdListener adListener) throws AdException {
        this.adListener = (FeedListAdListener2) getListener(adListener, FeedListAdListener2.EMPTY);
        readServerConfig(adContext);
        if (supportsCache(request, adContext)) {
            if (tryUseCache(adContext)) {
                return;
            }
        } else {
            Logger.debug("FLNAD", "not support cache");
        }

        resetRequestCount(adContext);
        nextHandler.handleAd(adContext,adListener);
    }

    @Override
    public boolean onEvent(String eventAction, AdContext adContext, Object params) {
        if ("error".equals(eventAction)) {
            adListener.onAdError((AdError)params);
            return true;
        }
        // New ads are cached first. cacheAds trims preAdList in place to at most cacheRequestCount
        // wrapped ads, so the listener receives wrappers and the rest stay cached.
        if ("loaded".equals(eventAction)) {
            List<AdRenderView> preAdList = (List<AdRenderView>)params;
            Logger.debug("FLNAD", "clientFeedNativeListener = "+ adListener);
            if (supportsCache(request, adContext)) {
                AdCache<CacheEntry<AdRenderView>> cache = getOrCreateCache(adContext.getAdRequest().getRequestKey(), cacheCapacity);
                cacheAds(preAdList, cache);
            }
            adListener.onAdLoaded(preAdList);
            simpleRecycle();
            return true;
        }
        // Every event is reported as handled; actions other than error and loaded are ignored.
        return true;
    }

    @Override
    public boolean isDirectLoad() {
        return false;
    }

    @Override
    public EventSet getEventSet() {
        return AdConfigManager.EventRegistry.get(AdConfigManager.EVENT_TYPE);
    }

    /**
     * Wraps each non-recycled ad in an AdViewDelegate bound to its CacheEntry, stores the entry,
     * then rewrites adList to hold the first cacheRequestCount wrappers. For example, 5 ads with
     * one recycled and cacheRequestCount 2 put four entries in the cache and leave adList holding
     * two wrappers.
     */
    public boolean cacheAds(List<AdRenderView> adList, AdCache<CacheEntry<AdRenderView>> cacheCollection){
        List<AdRenderView> copyAdList = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            final AdRenderView ad = adList.get(i);
            if (!ad.isRecycled()) {
                final CacheEntry<AdRenderView> entry = CacheEntry.obtain();
                entry.cacheTime = System.currentTimeMillis();
                entry.videoExposeMaxCount = this.videoExposeMaxCount;
                entry.maxCacheTimeSeconds = this.maxCacheTimeSeconds;
                entry.ad = new AdViewDelegate(ad) {
                    @Override
                    public MediaViewParam wrapMediaListener(MediaAdView mediaAdView, MediaViewParam mediaViewParam, AdRenderView sourceAd) {
                        return mediaViewParam;
                    }

                    @Override
                    public AdDataListener wrapAdData(View adView, AdDataListener adDataListener, AdRenderView sourceAd) {
                        return createCallback(adView, adDataListener, sourceAd);
                    }

                    /**
                     * 收到事件回调前 统一代理逻辑
                     */
                    public AdDataCallback createCallback(View adView, AdDataListener dataListener, AdRenderView sourceAd) {
                        // A new CachedFeedAd is built on every wrapAdData call, so its exposure
                        // counter belongs to that forwarder rather than to the cache entry.
                        CachedFeedAd result =  new CachedFeedAd(dataListener, cacheCollection, entry);
                        return result;
                    }

                    @Override
                    public boolean recycle() {
                        Logger.debug("FLNAD", "recycle enter, adTitle = " + ad.getTitle());
                        if (cacheCollection.contains(entry)) {
                            cacheCollection.remove(entry);
                            Logger.debug("FLNAD", "remove it(" + ad.getTitle() + ") , reason recycle , surplus size = " + cacheCollection.size());
                        }
                        return super.recycle();
                    }
                };
                Logger.debug("FLNAD", "put cache,title = " + ad.getTitle());
                cacheCollection.put(entry);
                copyAdList.add(entry.ad);
            }
        }

        Logger.debug("FLNAD", "total cache size = " + cacheCollection.size());

        int returnAdDataSize = copyAdList.size() > this.cacheRequestCount ? this.cacheRequestCount : copyAdList.size();
        adList.clear();
        for (int i = 0; i < returnAdDataSize; i++) {
            adList.add(copyAdList.get(i));
        }
        return false;
    }

    /**
     * The listener is detached and the request recycled through AdManager only when the request
     * carries the flag tested here; otherwise nothing happens.
     */
    public void simpleRecycle() {
        boolean autoRecycle = false;
        if (request != null) {
            autoRecycle = request.hasFlag("com.sdk.key.ESP", 2048);
        }
        Logger.info("FLNAD", "simpleRecycle enter , is auto recycle = "+ autoRecycle);
        if (autoRecycle) {
            adListener = FeedListAdListener2.EMPTY;
            AdManager.recycle(request);
        }
    }
    /**
     * Forwards ad data events to the wrapped listener and takes its cache entry out of the cache
     * on exposure; clicks need no extra step.
     */
    public class CachedFeedAd extends AdEventForwarder {
        public AdCache<CacheEntry<AdRenderView>> cache;
        private CacheEntry<AdRenderView> entry;
        private int exposedCount = 0;

        public CachedFeedAd(AdDataListener listener, AdCache<CacheEntry<AdRenderView>> cache, CacheEntry<AdRenderView> entry) {
            super(listener);
            this.cache = cache;
            this.entry = entry;
        }

        @Override
        public void beforeClick() {
        }

        @Override
        public void beforeExpose() {
            AdRenderView ad = entry.ad;
            Logger.debug("FLNAD", "onCallbackADExposedBefore enter, adTitle = " + ad.getTitle());

            boolean needToRemove = true;
            if (ad.isVideoAd()) {
                exposedCount += 1;
                if (videoExposeMaxCount > exposedCount) {
                    Logger.debug("FLNAD", "continue to use(video ad , exposedCount = "+exposedCount+") , videoExporseMaxCount = "+videoExposeMaxCount);
                    needToRemove = false;
                }
            }
            if (needToRemove) {
                if (cache.contains(entry)) {
                    cache.remove(entry);
                    Logger.debug("FLNAD", "remove it(" + ad.getTitle() + ") , reason exposed ,surplus size = " + cache.size());
                }
            }

        }
    }
}
