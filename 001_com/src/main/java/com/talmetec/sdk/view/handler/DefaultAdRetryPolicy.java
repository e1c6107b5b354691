/*
 * Decides whether a failed ad load may be retried and, if so, starts the retry itself. shouldRetry
 * first checks retryCount against maxCount, then looks for a next config in the current response.
 * When one exists, it copies the request and response with the raised count and reloads through
 * executeAdRequest. When none exists and the response allows an API retry, it rebuilds the
 * response around a single copy of the current config marked with code 10086. The last retry
 * request is kept so recycle can release it.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdListener;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.AdSource;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener2;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.VideoAdListener;
import app.base.BaseParams;
import app.error.AdException;
import app.log.Logger;
import app.model.AdConfig;
import app.model.AdContext;
import app.model.AdResponse;
import app.ui.AdRequestUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 默认的广告重试策略
 */
public class DefaultAdRetryPolicy extends BaseParams implements AdRetryPolicy {

    // 最大重试次数
    private int maxCount = 1;

    /**
     * Retries started by this instance; both branches of shouldRetry increment it before issuing a
     * request, and hasNext uses it to choose the next config index.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);

    //重试时创建的新请求
    private AdRequest retryRequest;


    public DefaultAdRetryPolicy() {
        // The no-argument form sets maxCount to Integer.MAX_VALUE, replacing the field
        // initializer's 1, so only the config list and API flag limit retries.
        this(Integer.MAX_VALUE);
    }


    public DefaultAdRetryPolicy(int maxCount) {
        this.maxCount = maxCount;
    }


    /**
     * 重试策略是否启动
     */
    private boolean isEnabled() {
        return true;
    }

    /**
     * 判断在当前AdResponse下是否还有下一个config
     */
    public boolean hasNext(AdContext adContext) {
        Logger.log("ARDPLY", "hasNext enter");
        if (!isEnabled()) {
            Logger.log("ARDPLY", "retry policy disable");
            return false;
        }

        int countKey = retryCount.get();
        // Looks one past the current count: with retryCount 0 it asks for config 1, with 2 it asks
        // for config 3.
        AdConfig adConfig = adContext.getAdResponse().getConfig(countKey + 1);
        return adConfig != null;
    }

    /**
     * 判断重试次数是否未超过上限
     */
    public boolean canRetry(AdContext adContext) {

        Logger.log("ARDPLY", " canRetry enter");

        if (!isEnabled()) {
            Logger.log("ARDPLY", "retry policy disable");
            return false;
        }
        int count = retryCount.get();
        Logger.log("ARDPLY", "count = " + count);

        // Retrying is allowed while count is at most maxCount; with maxCount 2, counts 0, 1 and 2
        // pass and 3 stops.
        if (count > maxCount) {
            return false;
        }
        return true;
    }

    @Override
    public boolean shouldRetry(AdContext adContext) {

        Logger.log("ARDPLY", "retry enter");

        //策略是启用状态
        if (!isEnabled()) {
            Logger.log("ARDPLY", "retry policy disable");
            return false;
        }
        try {
            if (!canRetry(adContext)) {
                Logger.log("ARDPLY", "can't retry, reason ge max count");
                return false;
            }
            // The next-config branch is preferred; the API path is used only once the response has
            // no config left at the next index.
            if (!hasNext(adContext)) {

                //代表当前可以用来重试请求的 config 为空，才需要重新去请求api
                if (!adContext.getAdResponse().canRetryApi()) {
                    Logger.log("ARDPLY", "can't retry, no api");
                    return false;
                }
                Logger.log("ARDPLY", "retry api");
                // Incremented before the request so any nested call to shouldRetry on this
                // instance sees the new count.
                retryCount.incrementAndGet();
                AdRequest originalRequest = adContext.getAdRequest();
                AdRequest newAdRequest =
                        AdRequestUtils.copyRequest(originalRequest, 10086, false);

                this.retryRequest = newAdRequest;

                Logger.log("ARDPLY", "newAdRequest = " + AdRequestUtils.toDebugString(newAdRequest));
                AdResponse oldResponse = adContext.getAdResponse();
                AdResponse newAdResponse = new AdResponse(oldResponse);

                //清空旧的config ，只重试最新的那条config
                final List<AdConfig> configList = newAdResponse.getConfigList();
                // If getCurrentConfig throws AdException, configList is left as returned and the
                // retry still proceeds.
                try {
                    AdConfig currentConfig = oldResponse.getCurrentConfig();
                    //复制现在的config
                    AdConfig newConfig = new AdConfig(currentConfig);
                    //标注 此config是需要走api的
                    newConfig.setSourceId(String.valueOf(10086));
                    // Status 10086 also makes the SDK branch's source check below classify this
                    // config as API on a later retry.
                    newConfig.setStatusCode(10086);
                    newConfig.setMessage("");
                    configList.clear();
                    configList.add(newConfig);
                } catch (AdException e) {
                    e.printStackTrace();
                }
                // The rebuilt response is attached to the new request before the load starts.
                AdRequestUtils.putData(newAdRequest, "ad_request_response_data", newAdResponse);

                boolean result = this.executeAdRequest(newAdRequest, originalRequest);
                Logger.log("ARDPLY", "retry api exit, result = " + result);
                return result;
            } else {
                // Example: retryCount 0 becomes 1, and hasNext has already confirmed config 1
                // exists, so the getConfig(count) call below has a config to name.
                int count = retryCount.incrementAndGet();
                Logger.log("ARDPLY", "retry enter, count = " + count);
                Logger.log("ARDPLY", "retry enter, retryAd3rdSdkConfig = " + adContext.getAdResponse().getConfig(count).getName());

                AdRequest originalRequest = adContext.getAdRequest();

                AdRequest newAdRequest =
                        AdRequestUtils.copyRequest(originalRequest, -1, false);
                this.retryRequest = newAdRequest;

                AdResponse oldResponse = adContext.getAdResponse();
                AdResponse newAdResponse = new AdResponse(oldResponse);
                //记录递增次数
                newAdResponse.setRetryCount(count);
                AdConfig currentConfig = newAdResponse.getCurrentConfig();
                if (currentConfig != null) {
                    //更新请求源属性
                    int sourceCode = currentConfig.getStatusCode();
                    // Example: status 10086 or 0 maps to AdSource.API; any other value, such as 3,
                    // maps to AdSource.SDK. With no current config the source is left as copied.
                    AdSource adSource = sourceCode != 10086 && sourceCode != 0
                            ? AdSource.SDK : AdSource.API;
                    newAdResponse.setAdSource(adSource);
                }

                Logger.log("ARDPLY", "retry enter,new solid = " + newAdResponse.describe());

                AdRequestUtils.putData(newAdRequest, "ad_request_response_data", newAdResponse);

                boolean result = this.executeAdRequest(newAdRequest, originalRequest);
                Logger.log("ARDPLY", "retry sdk exit, result = " + result);
                return result;
            }
        } catch (Exception e) {
            //出错时视为重试失败
            e.printStackTrace();
            // Any exception, including a failed listener cast in executeAdRequest, is reported as
            // a failed retry.
            return false;
        }
    }

    @Override
    public boolean recycle() {
        Logger.log("ARDPLY", "recycle enter ");
        // A second call after recycling returns true without releasing anything again.
        if (isRecycled()) {
            return true;
        }
        // Nothing is released unless shouldRetry created a retry request.
        if (retryRequest != null) {
            super.recycle();
            Logger.log("ARDPLY", "recycle ");
            retryRequest.recycle();
            retryRequest = null;
        }
        return true;
    }


    /**
     * 按原请求的广告类型和监听器，发起新请求
     */
    public boolean executeAdRequest(AdRequest newAdRequest, AdRequest oldAdRequest) {

        // Type and listener come from the original request; the listener is cast to the interface
        // each load method expects, so a mismatched listener throws ClassCastException.
        AdListener adType = oldAdRequest.getAdType();
        BaseAdListener adListener = oldAdRequest.getAdListener();
        if (AdListener.SPLASH == adType) {
            Logger.log("ARDPLY", "executeAdRequest enter ,  loadSplashAd");
            newAdRequest.loadSplashAd((SplashAdListener) adListener);
        } else if (AdListener.INFORMATION_FLOW == adType) {
            Logger.log("ARDPLY", "executeAdRequest enter ,  loadFeedListNativeAd");
            newAdRequest.loadFeedListNativeAd((FeedListAdListener2) adListener);
        } else if (AdListener.REWARD_VIDEO == adType) {
            Logger.log("ARDPLY", "executeAdRequest enter ,  loadRewardVideoAd ,isOnlyLoadAdData = "
                    + newAdRequest.isOnlyLoadAdData());
            // Reward video and interstitial loads pass the new request's isOnlyLoadAdData flag
            // through.
            newAdRequest.loadRewardVideoAd((VideoAdListener) adListener,
                    newAdRequest.isOnlyLoadAdData());
        } else if (AdListener.INTERSTITIAL == adType) {
            Logger.log("ARDPLY", "executeAdRequest enter ,  loadInterstitial");
            newAdRequest.loadInterstitial((InterstitialAdListener) adListener,
                    newAdRequest.isOnlyLoadAdData());
        } else {
            // Other ad types, such as banner or full-screen video, start no request and report
            // false.
            return false;
        }
        return true;
    }
}
