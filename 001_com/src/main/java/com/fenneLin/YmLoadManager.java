/*
 * Host-facing entry point for loading reward video, interstitial and feed native ads. init stores
 * the host context in AppContextHolder and initialises the ad SDK. Each load call then builds a
 * new ad object for the slot and hands the host's listener to its loadAd, so this class keeps no
 * ad state between calls.
 */
package com.fenneLin;

import android.app.Activity;
import android.content.Context;

import com.fenneLin.ad.AdLoadListener;
import com.fenneLin.ad.AdSdkInitializer;
import com.fenneLin.ad.AdSlot;
import com.fenneLin.ad.FeedNativeAdImpl;
import com.fenneLin.ad.InterstitialAdImpl;
import com.fenneLin.ad.RewardAdImpl;
import com.fenneLin.app.AppContextHolder;

import java.util.UUID;

/**
 * 宿主调用的加载入口：激励视频、插屏、信息流原生广告，都经 talmetec SDK 加载
 */
public final class YmLoadManager {

    private static final YmLoadManager INSTANCE = new YmLoadManager();

    private YmLoadManager() {
    }

    public static YmLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记下宿主上下文并初始化 talmetec SDK
     */
    public static void init(Context context) {
        AppContextHolder.setContext(context);
        AdSdkInitializer.init(context);
    }

    public void loadRewardAd(AdSlot slot, RewardAdListener listener) {
        // A random UUID string is passed as the first constructor argument, so each load gets its
        // own distinct value even when the slot is the same.
        new RewardAdImpl(UUID.randomUUID().toString(), slot).loadAd(listener);
    }

    public void loadInterstitialAd(Activity activity, AdSlot slot, InterstitialAdListener listener) {
        new InterstitialAdImpl(slot).loadAd(activity, listener);
    }

    public void loadFeedListNativeAd(AdSlot slot, final FeedListNativeAdListener listener) {
        // Adapts the internal AdLoadListener to the host's FeedListNativeAdListener, forwarding
        // the ad, the error code and the message unchanged.
        new FeedNativeAdImpl(slot).loadAd(new AdLoadListener() {
            @Override
            public void onLoad(YmFeedListNativeAd ad) {
                listener.onFeedListNativeAdLoad(ad);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public interface RewardAdListener {
        void onRewardAdLoad(YmRewardAd ad);

        void onError(int code, String message);
    }

    public interface InterstitialAdListener {
        void onInterstitialAdLoad(YmInterstitialAd ad);

        void onError(int code, String message);
    }

    public interface FeedListNativeAdListener {
        void onFeedListNativeAdLoad(YmFeedListNativeAd ad);

        void onError(int code, String message);
    }
}
