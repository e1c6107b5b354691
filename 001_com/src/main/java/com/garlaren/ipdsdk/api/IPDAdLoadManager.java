package com.garlaren.ipdsdk.api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.ipdsdk.ad.IPDBannerAd;
import com.garlaren.ipdsdk.ad.IPDContentAd;
import com.garlaren.ipdsdk.ad.IPDDrawAd;
import com.garlaren.ipdsdk.ad.IPDFullScreenAd;
import com.garlaren.ipdsdk.ad.IPDH5Page;
import com.garlaren.ipdsdk.ad.IPDInterstitialAd;
import com.garlaren.ipdsdk.ad.IPDNativeAd;
import com.garlaren.ipdsdk.ad.IPDNativeExpressAd;
import com.garlaren.ipdsdk.ad.IPDNewsAd;
import com.garlaren.ipdsdk.ad.IPDNovelAd;
import com.garlaren.ipdsdk.ad.IPDRewardVideo;
import com.garlaren.ipdsdk.ad.IPDSplashAd;
import com.garlaren.ipdsdk.ad.IPDVoiceAd;
import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;
import com.garlaren.ipdsdk.request.IPDBannerAdRequest;
import com.garlaren.ipdsdk.request.IPDContentAdRequest;
import com.garlaren.ipdsdk.request.IPDDrawAdRequest;
import com.garlaren.ipdsdk.request.IPDFullScreenAdRequest;
import com.garlaren.ipdsdk.request.IPDH5PageRequest;
import com.garlaren.ipdsdk.request.IPDInterstitialAdRequest;
import com.garlaren.ipdsdk.request.IPDNativeAdRequest;
import com.garlaren.ipdsdk.request.IPDNativeExpressAdRequest;
import com.garlaren.ipdsdk.request.IPDNewsAdRequest;
import com.garlaren.ipdsdk.request.IPDNovelAdRequest;
import com.garlaren.ipdsdk.request.IPDRewardVideoRequest;
import com.garlaren.ipdsdk.request.IPDSplashAdRequest;
import com.garlaren.ipdsdk.request.IPDVoiceAdRequest;
import com.garlaren.ipdsdk.request.IPDWXMiniProgramRequest;

import java.util.List;

/**
 * This is the loader returned by ISdk.getAdManager, and each load call reports through its own
 * listener type. Splash, reward video, interstitial, full-screen, banner and novel loaders need
 * the host Activity; the rest take only a request.
 */
@IPDClass
public interface IPDAdLoadManager {
    /**
     * 加载开屏广告
     * @param activity 所在activity
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadSplashAd(@NonNull Activity activity, @NonNull IPDSplashAdRequest adRequest, @NonNull SplashAdLoadListener listener);

    /**
     * 加载激励视频广告
     * @param activity 所在activity
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadRewardVideo(@NonNull Activity activity, @NonNull IPDRewardVideoRequest adRequest, @NonNull RewardVideoLoadListener listener);

    /**
     * 加载插屏广告
     * @param activity 所在activity
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadInterstitialAd(@NonNull Activity activity, @NonNull IPDInterstitialAdRequest adRequest, @NonNull InterstitialAdLoadListener listener);

    /**
     * 加载全屏视频广告
     * @param activity 所在activity
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadFullScreenAd(@NonNull Activity activity, @NonNull IPDFullScreenAdRequest adRequest, @NonNull FullScreenAdLoadListener listener);

    /**
     * 加载Banner广告
     * @param activity 所在activity
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadBannerAd(@NonNull Activity activity, @NonNull IPDBannerAdRequest adRequest, @NonNull BannerAdLoadListener listener);

    /**
     * @param adRequest 请求参数
     * @param listener  加载监听
     */
    @IPDMethod
    void loadDrawAd(@NonNull IPDDrawAdRequest adRequest, @NonNull DrawAdLoadListener listener);

    /**
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadDrawAdList(@NonNull IPDDrawAdRequest adRequest, @NonNull DrawAdListLoadListener listener);

    /**
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadContentAd(@NonNull IPDContentAdRequest adRequest, @NonNull ContentAdLoadListener listener);

    /**
     * 加载内容流横幅广告
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadContentHorizontalAd(@NonNull IPDContentAdRequest adRequest, @NonNull ContentAdLoadListener listener);

    /**
     * 加载信息流广告
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadContentFeedAd(@NonNull IPDContentAdRequest adRequest, @NonNull ContentAdLoadListener listener);

    /**
     * 加载横版插屏广告
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadContentHorizontalNews(@NonNull IPDContentAdRequest adRequest, @NonNull ContentAdLoadListener listener);

    /**
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadVoiceAd(@NonNull IPDVoiceAdRequest adRequest, @NonNull VoiceAdLoadListener listener);

    /**
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadHH5Page(@NonNull IPDH5PageRequest adRequest, @NonNull H5PageLoadListener listener);

    /**
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadNewsAd(@NonNull IPDNewsAdRequest adRequest, @NonNull NewsAdLoadListener listener);

    /**
     * 获取原生广告
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadNativeAd(@NonNull IPDNativeAdRequest adRequest, @NonNull NativeAdLoadListener listener);

    /**
     * 获取原生广告列表
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadNativeAdList(@NonNull IPDNativeAdRequest adRequest, @NonNull NativeAdListLoadListener listener);

    /**
     * 获取原生模板广告
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadNativeExpressAd(@NonNull IPDNativeExpressAdRequest adRequest, @NonNull NativeExpressAdLoadListener listener);

    /**
     * 获取原生模板广告列表
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadNativeExpressAdList(@NonNull IPDNativeExpressAdRequest adRequest, @NonNull NativeExpressAdListLoadListener listener);

    /**
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadWXMiniProgram(@NonNull IPDWXMiniProgramRequest adRequest, @NonNull WXMiniProgramLoadListener listener);

    /**
     * @param activity 所在activity
     * @param adRequest 请求参数
     * @param listener 加载监听
     */
    @IPDMethod
    void loadNovelAd(@NonNull Activity activity, @NonNull IPDNovelAdRequest adRequest, @NonNull NovelAdLoadListener listener);

    /**
     * Callback for loadSplashAd. On failure errorMessage is marked non-null but body may be null,
     * so check body before reading the extra information.
     */
    @IPDClass
    interface SplashAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param splashAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDSplashAd splashAd);

        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }
    /**
     * Callback for loadRewardVideo, which needs an Activity. The requested posId is returned with
     * the IPDRewardVideo, so callers sharing one listener can tell slots apart.
     */
    @IPDClass
    interface RewardVideoLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param rewardVideo  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDRewardVideo rewardVideo);

        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }
    /**
     * Callback for loadInterstitialAd only. loadContentHorizontalNews, though described as a
     * horizontal interstitial, reports through ContentAdLoadListener and yields an IPDContentAd.
     */
    @IPDClass
    interface InterstitialAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param interstitialAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDInterstitialAd interstitialAd);

        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }
    /**
     * Callback for loadFullScreenAd. errorCode separates SDK-internal errors from server-side
     * ones, and errorMessage is marked non-null, so it can be logged without a check.
     */
    @IPDClass
    interface FullScreenAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param fullScreenAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDFullScreenAd fullScreenAd);

        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }
    /**
     * Callback for loadBannerAd. Banner is among the formats whose loader needs the host Activity,
     * unlike the native, draw and content families.
     */
    @IPDClass
    interface BannerAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param bannerAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDBannerAd bannerAd);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }
    /**
     * Single-ad callback for loadNativeExpressAd. The list loader takes the same request type, so
     * the method called decides whether one ad or a list comes back.
     */
    @IPDClass
    interface NativeExpressAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param nativeExpressAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDNativeExpressAd nativeExpressAd);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }
    /**
     * Callback for loadNativeExpressAdList. Non-null marks the list, not its size, so an empty
     * list can still arrive as a success.
     */
    @IPDClass
    interface NativeExpressAdListLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param nativeExpressAdList  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull List<IPDNativeExpressAd> nativeExpressAdList);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }

    /**
     * Callback for loadDrawAd, which takes no Activity. loadDrawAdList uses the same
     * IPDDrawAdRequest but reports through DrawAdListLoadListener.
     */
    @IPDClass
    interface DrawAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param drawAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDDrawAd drawAd);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }
    /**
     * Delivers the draw ads from loadDrawAdList as a List. Non-null does not promise any element,
     * so iterate rather than read a fixed index.
     */
    @IPDClass
    interface DrawAdListLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param drawAdList  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull List<IPDDrawAd> drawAdList);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }

    /**
     * Callback for loadNativeAd only. loadNativeAdList has its own listener even though both take
     * IPDNativeAdRequest, so changing this signature affects one loader.
     */
    @IPDClass
    interface NativeAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param nativeAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDNativeAd nativeAd);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }

    /**
     * List result of loadNativeAdList. As with the other list listeners, a non-null list may still
     * be empty.
     */
    @IPDClass
    interface NativeAdListLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param nativeAdList  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull List<IPDNativeAd> nativeAdList);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }

    /**
     * Four loaders share this listener: loadContentAd, loadContentHorizontalAd, loadContentFeedAd
     * and loadContentHorizontalNews. All of them deliver IPDContentAd, so changing it touches
     * every one.
     */
    @IPDClass
    interface ContentAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param contentAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDContentAd contentAd);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }

    /**
     * Callback for loadVoiceAd, which needs no Activity. The failure body is nullable extra
     * information and must be null-checked before it is parsed.
     */
    @IPDClass
    interface VoiceAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param voiceAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDVoiceAd voiceAd);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }

    /**
     * Callback for loadNewsAd. It is separate from ContentAdLoadListener, even though
     * loadContentHorizontalNews also covers a news-style placement.
     */
    @IPDClass
    interface NewsAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param newsAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDNewsAd newsAd);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }


    /**
     * Callback for loadHH5Page. Success delivers an IPDH5Page for the requested posId.
     */
    @IPDClass
    interface H5PageLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param h5PageDTO  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDH5Page h5PageDTO);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }

    /**
     * Callback for loadWXMiniProgram. Success carries only the posId and hands over no object.
     * Failure has the same shape as in every other listener.
     */
    @IPDClass
    interface WXMiniProgramLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }

    /**
     * Callback for loadNovelAd, the only loader outside the full-screen and banner formats that
     * needs the host Activity.
     */
    @IPDClass
    interface NovelAdLoadListener {
        /**
         * 向上层回传广告数据
         * @param posId  广告位ID
         * @param novelAd  广告数据
         */
        @IPDMethod
        void onIPDAdLoadSuccess(@NonNull String posId, @NonNull IPDNovelAd novelAd);
        /**
         * 告知上层广告拉取失败的错误码及错误信息
         * @param errorCode 错误码类型，表明是SDK内部错误还是服务端错误
         * @param errorMessage 错误描述
         * @param body 为需要回传的额外补充信息
         */
        @IPDMethod
        void onIPDAdLoadFail(int errorCode, @NonNull String errorMessage, @Nullable String body);
    }
}
