/*
 * Public load API of the DSP SDK, with one method for each ad format. Each call creates a new
 * loader from ads.loader and hands it the request and the listener, so concurrent loads never
 * share a loader instance. Each format has its own listener interface: splash, reward video,
 * interstitial and full-screen listeners receive a single ad, while banner, native, native express
 * and express video listeners receive a list.
 */
package com.garlaren.dsp.api;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.ad.DspExpressVideoAd;
import com.garlaren.dsp.ad.DspFullScreenAd;
import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.ad.DspNativeExpressAd;
import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.request.DspBannerAdRequest;
import com.garlaren.dsp.request.DspExpressVideoAdRequest;
import com.garlaren.dsp.request.DspFullScreenAdRequest;
import com.garlaren.dsp.request.DspInterstitialAdRequest;
import com.garlaren.dsp.request.DspNativeAdRequest;
import com.garlaren.dsp.request.DspNativeExpressAdRequest;
import com.garlaren.dsp.request.DspRewardVideoAdRequest;
import com.garlaren.dsp.request.DspSplashAdRequest;

import java.util.List;

import ads.loader.BannerAdLoader;
import ads.loader.ExpressVideoAdLoader;
import ads.loader.FullScreenAdLoader;
import ads.loader.InterstitialAdLoader;
import ads.loader.NativeAdLoader;
import ads.loader.NativeExpressAdLoader;
import ads.loader.RewardVideoAdLoader;
import ads.loader.SplashAdLoader;

/**
 * 广告加载入口：每种广告一个 load 方法，结果在主线程回调其监听。
 */
public class DspLoadManager {

    public void loadSplashAd(@NonNull DspSplashAdRequest request, @NonNull SplashAdListener listener) {
        // The loader is discarded after this call; it receives the request and listener unchanged,
        // and both are declared non-null.
        new SplashAdLoader().load(request, listener);
    }

    public void loadRewardVideoAd(@NonNull DspRewardVideoAdRequest request, @NonNull RewardVideoAdListener listener) {
        new RewardVideoAdLoader().load(request, listener);
    }

    public void loadInterstitialAd(@NonNull DspInterstitialAdRequest request, @NonNull InterstitialAdListener listener) {
        new InterstitialAdLoader().load(request, listener);
    }

    public void loadFullScreenAd(@NonNull DspFullScreenAdRequest request, @NonNull FullScreenAdListener listener) {
        new FullScreenAdLoader().load(request, listener);
    }

    public void loadBannerAd(@NonNull DspBannerAdRequest request, @NonNull BannerAdListener listener) {
        // From here on the formats report a List to their listeners, so one request can return
        // several ads.
        new BannerAdLoader().load(request, listener);
    }

    public void loadNativeAd(@NonNull DspNativeAdRequest request, @NonNull NativeAdListener listener) {
        // Native ads arrive as raw assets for the media to lay out, unlike the express formats,
        // whose listeners receive ads rendered by the SDK.
        new NativeAdLoader().load(request, listener);
    }

    public void loadNativeExpressAd(@NonNull DspNativeExpressAdRequest request, @NonNull NativeExpressAdListener listener) {
        new NativeExpressAdLoader().load(request, listener);
    }

    public void loadExpressVideoAd(@NonNull DspExpressVideoAdRequest request, @NonNull ExpressVideoAdListener listener) {
        new ExpressVideoAdLoader().load(request, listener);
    }

    /**
     * Every listener pairs a success callback with onLoadError(code, message). Because each
     * success method has a name specific to its format, one object can implement several listeners
     * without the callbacks clashing.
     */
    public interface SplashAdListener {
        void onSplashAdLoad(DspSplashAd ad);

        void onLoadError(int code, String message);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoad(DspRewardVideoAd ad);

        void onLoadError(int code, String message);
    }

    public interface InterstitialAdListener {
        void onInterstitialAdLoad(DspInterstitialAd ad);

        void onLoadError(int code, String message);
    }

    public interface FullScreenAdListener {
        void onFullScreenAdLoad(DspFullScreenAd ad);

        void onLoadError(int code, String message);
    }

    public interface BannerAdListener {
        void onBannerAdLoad(List<DspBannerAd> ads);

        void onLoadError(int code, String message);
    }

    public interface NativeAdListener {
        void onNativeAdLoad(List<DspNativeAd> ads);

        void onLoadError(int code, String message);
    }

    public interface NativeExpressAdListener {
        void onNativeExpressAdLoad(List<DspNativeExpressAd> ads);

        void onLoadError(int code, String message);
    }

    public interface ExpressVideoAdListener {
        void onExpressVideoAdLoad(List<DspExpressVideoAd> ads);

        void onLoadError(int code, String message);
    }
}
