/*
 * Describes one ad request: slot, count, cache flag, media settings, container and extras,
 * assembled through Builder. Each load method first records the ad type, listener and only-load
 * flag through prepare, then hands the request to that format's strategy or handler and returns
 * its result. A retry policy is created lazily and shared with requests copied through
 * Builder(AdRequest). Only the request that created the policy recycles it. The static init stores
 * the SDK config and then sets up AdManager.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener2;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.VideoAdListener;
import com.talmetec.sdk.config.AdSdkConfig;
import com.talmetec.sdk.view.ad.BannerAdHandler;
import com.talmetec.sdk.view.ad.FeedListAdHandler;
import com.talmetec.sdk.view.ad.FeedListCacheStrategy;
import com.talmetec.sdk.view.ad.InterstitialAdStrategy;
import com.talmetec.sdk.view.ad.SplashAdStrategy;
import com.talmetec.sdk.view.ad.VideoAdHandler;
import com.talmetec.sdk.view.ad.VideoAdStrategy;
import com.talmetec.sdk.view.handler.AdRetryPolicy;

import app.base.BaseParams;

/**
 * 一次广告请求：广告位、数量、附加数据；load* 按广告类型交给对应策略执行
 */
public class AdRequest extends BaseParams {

    /**
     * 标志位所在的附加数据键，2048 = 回调后自动回收
     */
    public static final String KEY_FLAGS = "com.sdk.key.ESP";

    /**
     * May be an Activity or any other Context; getActivity returns null for anything that is not
     * an Activity.
     */
    private final Context context;
    /**
     * Never null when built through Builder, because setSlotId maps null to "".
     */
    private String slotId = "";
    /**
     * Defaults to 1. The builder does not check the range, so zero or negative counts pass through
     * unchanged.
     */
    private int adRequestCount = 1;
    private boolean supportCache;
    /**
     * Not taken from the builder; only prepare sets it, once for each load call.
     */
    private boolean onlyLoadAdData;
    private MediaAdConfig mediaAdConfig;
    private ViewGroup adContainer;
    private final ExtraBundle extras;
    /**
     * The type defaults to INFORMATION_FLOW and the listener to EMPTY until a load call runs
     * prepare, so reading them before any load never gives null.
     */
    private AdListener adType = AdListener.INFORMATION_FLOW;
    private BaseAdListener adListener = BaseAdListener.EMPTY;
    /**
     * Either handed over by Builder(AdRequest) from a source request or created lazily in
     * getRetryPolicy.
     */
    private AdRetryPolicy retryPolicy;
    /**
     * True only when this request created the policy itself. It decides whether recycle also
     * recycles the policy.
     */
    private boolean ownsRetryPolicy;

    private AdRequest(Builder builder) {
        this.context = builder.context;
        this.slotId = builder.slotId;
        this.adRequestCount = builder.adRequestCount;
        this.supportCache = builder.supportCache;
        this.mediaAdConfig = builder.mediaAdConfig;
        this.adContainer = builder.adContainer;
        this.extras = new ExtraBundle(builder.extras);
        // ownsRetryPolicy stays false here, so a policy inherited from another request is never
        // recycled by this one. onlyLoadAdData, adType and adListener are left for prepare.
        this.retryPolicy = builder.retryPolicy;
    }

    /**
     * 初始化 SDK：配置与应用上下文，登记内部服务
     */
    public static void init(Context context, AdSdkConfig config) {
        AdSdkConfig.setInstance(config);
        AdManager.init(context);
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        // Returns null when the request was built with an application or service context.
        return context instanceof Activity ? (Activity) context : null;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * 缓存按广告位区分
     */
    public String getRequestKey() {
        // The same value as getSlotId, so two requests for one slot share a cache key whatever
        // their count or extras.
        return slotId;
    }

    public int getAdRequestCount() {
        return adRequestCount;
    }

    /**
     * Package-private; from outside the package, AdManager.setRequestCount is the way to change
     * the count after build.
     */
    void setAdRequestCount(int adRequestCount) {
        this.adRequestCount = adRequestCount;
    }

    public boolean isSupportCache() {
        return supportCache;
    }

    public boolean isOnlyLoadAdData() {
        return onlyLoadAdData;
    }

    public MediaAdConfig getMediaAdConfig() {
        return mediaAdConfig;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public ExtraBundle getExtras() {
        return extras;
    }

    public AdListener getAdType() {
        return adType;
    }

    public BaseAdListener getAdListener() {
        return adListener;
    }

    public boolean hasFlag(String key, int flag) {
        // Reads the int stored under key (default 0) and tests the bits. For example, with 2052
        // stored (2048|4), hasFlag(KEY_FLAGS, 2048) is true and hasFlag(KEY_FLAGS, 8) is false. A
        // flag with several bits is true if any one of them is set.
        return (extras.getInt(key, 0) & flag) != 0;
    }

    /**
     * 同一请求及其重试请求共用一个重试策略，重试次数因此累计
     */
    public synchronized AdRetryPolicy getRetryPolicy() {
        // The synchronized first call builds the policy from DEFAULT_FACTORY using this request
        // and records ownership. Concurrent callers therefore get the same single policy.
        if (retryPolicy == null) {
            retryPolicy = AdRetryPolicy.DEFAULT_FACTORY.create(this);
            ownsRetryPolicy = true;
        }
        return retryPolicy;
    }

    private void prepare(AdListener type, BaseAdListener listener, boolean onlyLoadAdData) {
        this.adType = type;
        // A null listener becomes BaseAdListener.EMPTY, so later callbacks need no null checks.
        this.adListener = listener == null ? BaseAdListener.EMPTY : listener;
        this.onlyLoadAdData = onlyLoadAdData;
    }

    /**
     * prepare overwrites the type, listener and flag, so a second load on the same request
     * replaces what the first one recorded.
     */
    public boolean loadSplashAd(SplashAdListener listener) {
        prepare(AdListener.SPLASH, listener, false);
        return SplashAdStrategy.load(this, listener);
    }

    /**
     * @param onlyLoadAdData true：只加载，由 VideoAdListener2.onAdLoaded 拿到的 AdPresenter 展示；false：加载后直接展示
     */
    public boolean loadRewardVideoAd(VideoAdListener listener, boolean onlyLoadAdData) {
        prepare(AdListener.REWARD_VIDEO, listener, onlyLoadAdData);
        return VideoAdHandler.process(this, listener);
    }

    public boolean loadFullScreenVideoAd(VideoAdListener listener, boolean onlyLoadAdData) {
        prepare(AdListener.FULL_SCREEN_VIDEO, listener, onlyLoadAdData);
        return VideoAdStrategy.load(this, listener);
    }

    public boolean loadInterstitial(InterstitialAdListener listener, boolean onlyLoadAdData) {
        prepare(AdListener.INTERSTITIAL, listener, onlyLoadAdData);
        return InterstitialAdStrategy.load(this, listener);
    }

    /**
     * 信息流原生广告（可渲染的 AdRenderView 列表），支持缓存
     */
    public boolean loadFeedListNativeAd(FeedListAdListener2 listener) {
        // The native feed list always runs in only-load mode, and caching is left to
        // FeedListCacheStrategy.
        prepare(AdListener.INFORMATION_FLOW, listener, true);
        return FeedListCacheStrategy.load(this, listener);
    }

    /**
     * 信息流广告数据，按条回调点击、曝光
     */
    public boolean loadFeedListAd(FeedListAdListener listener) {
        prepare(AdListener.INFORMATION_FLOW, listener, true);
        return FeedListAdHandler.start(this, listener);
    }

    /**
     * 横幅广告：给了容器（Builder.setAdContainer）时加载后直接展示
     */
    public boolean loadBannerAd(BannerAdListener listener) {
        prepare(AdListener.BANNER, listener, false);
        return BannerAdHandler.start(this, listener);
    }

    @Override
    public boolean recycle() {
        // Idempotent: a second call returns true without touching the policy or the listener
        // again.
        if (isRecycled()) {
            return true;
        }
        super.recycle();
        // Skips a policy inherited through Builder(AdRequest), which the source request still owns
        // and shares.
        if (ownsRetryPolicy && retryPolicy != null) {
            retryPolicy.recycle();
        }
        // Drops the caller's listener, so the recycled request no longer refers to it.
        adListener = BaseAdListener.EMPTY;
        return true;
    }

    /**
     * Collects request settings. build can be called more than once, and each call yields a new
     * AdRequest from the current settings.
     */
    public static class Builder {

        private final Context context;
        private String slotId = "";
        private int adRequestCount = 1;
        private boolean supportCache;
        private MediaAdConfig mediaAdConfig;
        private ViewGroup adContainer;
        private final ExtraBundle extras;
        private AdRetryPolicy retryPolicy;

        public Builder(Context context) {
            this.context = context;
            this.extras = new ExtraBundle();
        }

        /**
         * 以已有请求为模板（重试、带附加标志的下一次请求）
         */
        public Builder(AdRequest request) {
            // Copies the source's fields and takes its retry policy through getRetryPolicy. That
            // call creates a policy on the source if it has none, so retries of retries all count
            // against one policy.
            this.context = request.context;
            this.slotId = request.slotId;
            this.adRequestCount = request.adRequestCount;
            this.supportCache = request.supportCache;
            this.mediaAdConfig = request.mediaAdConfig;
            this.adContainer = request.adContainer;
            this.extras = new ExtraBundle(request.extras);
            this.retryPolicy = request.getRetryPolicy();
        }

        public Builder setSlotId(String slotId) {
            // Null becomes "", so getSlotId and getRequestKey never return null.
            this.slotId = slotId == null ? "" : slotId;
            return this;
        }

        public Builder setAdRequestCount(int adRequestCount) {
            this.adRequestCount = adRequestCount;
            return this;
        }

        public Builder setSupportCache(boolean supportCache) {
            this.supportCache = supportCache;
            return this;
        }

        public Builder setMediaAdConfig(MediaAdConfig mediaAdConfig) {
            this.mediaAdConfig = mediaAdConfig;
            return this;
        }

        /**
         * 开屏、横幅直接展示时的容器
         */
        public Builder setAdContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        /**
         * 加上标志位（见 KEY_FLAGS）
         */
        public Builder addFlag(String key, int flag) {
            // ORs the bit into the stored value. Calling addFlag(KEY_FLAGS, 2048) twice still
            // leaves 2048, and then addFlag(KEY_FLAGS, 4) gives 2052.
            extras.putInt(key, extras.getInt(key, 0) | flag);
            return this;
        }

        public Builder putExtra(String key, boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        /**
         * A primitive boolean argument picks the boolean overload. A boxed Boolean object lands
         * here, because overload resolution first tries without unboxing.
         */
        public Builder putExtra(String key, Object value) {
            extras.putObject(key, value);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
