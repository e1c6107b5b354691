/*
 * Each load method names an ad type string and routes through request. request POSTs the app id,
 * slot, user, type and the two recommendation switches to api/ipd/ad/load on a cached thread pool.
 * It then posts either onAd with an AdContext or onFail with a code, message and raw body back to
 * the main looper. On success, most loaders wrap the returned data in the ad class for that type
 * and pass it to the media's listener. News and WeChat mini program loads do extra work there. enc
 * and post are static, so reward reporting uses them as well.
 */
package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.api.IPDAdLoadManager;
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
import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.ad.IPDNewsAd;
import com.garlaren.ipdsdk.internal.bidding.AbstractBidCallback;
import com.garlaren.ipdsdk.internal.bidding.AdSupplier;
import com.garlaren.ipdsdk.internal.newsad.IpdNewsBidder;
import com.garlaren.ipdsdk.internal.newsad.WapNewsBidder;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.user.UserInfoManager;
import com.garlaren.ipdsdk.internal.util.Logger;
import com.garlaren.ipdsdk.internal.videoad.AdResource;
import com.garlaren.ipdsdk.internal.sdk.IPDImpl;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's ad loader: asks the ad server for one ad of the request's type and hands it to the
 * media, each type in its own ad object.
 */
public class AdLoadManagerImpl implements IPDAdLoadManager {

    /**
     * Failure code when no server URL is set; it is still delivered through the main looper, never
     * on the caller's frame.
     */
    public static final int ERROR_NO_SERVER = 71001;
    /**
     * Failure code for any exception while building, sending, reading or parsing the request.
     */
    public static final int ERROR_NETWORK = 71002;
    /**
     * Failure code for an answer whose code is not 200 or that has no data object.
     */
    public static final int ERROR_NO_AD = 71003;
    public static final int ERROR_UNSUPPORTED = 71004;
    /**
     * The WeChat client is not installed on the device.
     */
    public static final int ERROR_WX_NOT_INSTALLED = 73101;
    /**
     * sendReq returned false when launching the mini program.
     */
    public static final int ERROR_WX_LAUNCH = 73102;
    private static final String UNSUPPORTED = "暂不支持该广告类型";

    /**
     * Reuses idle threads and adds one per extra concurrent request, so simultaneous loads do not
     * wait for each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Every callback is posted through this, so media listeners always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadRewardVideo(@NonNull final Activity activity, @NonNull final IPDRewardVideoRequest adRequest, @NonNull final RewardVideoLoadListener listener) {
        request("reward_video", adRequest.getPosId(), adRequest.getUserId(), new AdCallback() {
            @Override
            public void onAd(AdContext adContext) {
                // The resource is parsed from the returned config before the ad is built; the
                // sound flag comes from the request.
                AdResource resource = AdResource.fromJson(adContext.config);
                // Reward video reports the server's adKey as the first argument, where most
                // loaders pass the slot id.
                listener.onIPDAdLoadSuccess(adContext.adKey, new RewardVideoAd(adContext, resource, adRequest.isVideoSoundEnable()));
            }

            @Override
            public void onFail(int code, String msg, String body) {
                listener.onIPDAdLoadFail(code, msg, body);
            }
        });
    }

    @Override
    public void loadHH5Page(@NonNull IPDH5PageRequest adRequest, @NonNull final H5PageLoadListener listener) {
        // Like reward video, H5 pages report adKey rather than the slot id on success.
        request("h5_page", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adContext.adKey, new H5PageAd(adContext)), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadSplashAd(@NonNull final Activity activity, @NonNull final IPDSplashAdRequest adRequest, @NonNull final SplashAdLoadListener listener) {
        // Splash, interstitial, banner, draw, native and native express loads differ only in the
        // type string and ad class; each reports the request's slot id.
        request("splash", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), new SplashAd(adContext)), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadInterstitialAd(@NonNull final Activity activity, @NonNull final IPDInterstitialAdRequest adRequest, @NonNull final InterstitialAdLoadListener listener) {
        request("interstitial", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), new InterstitialAd(adContext)), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadFullScreenAd(@NonNull final Activity activity, @NonNull final IPDFullScreenAdRequest adRequest, @NonNull final FullScreenAdLoadListener listener) {
        // Full screen also parses an AdResource from the config for its ad.
        request("full_screen", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), new FullScreenAd(adContext, AdResource.fromJson(adContext.config))), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadBannerAd(@NonNull final Activity activity, @NonNull final IPDBannerAdRequest adRequest, @NonNull final BannerAdLoadListener listener) {
        request("banner", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), new BannerAd(adContext)), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadDrawAd(@NonNull final IPDDrawAdRequest adRequest, @NonNull final DrawAdLoadListener listener) {
        request("draw", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), new DrawAd(adContext)), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadDrawAdList(@NonNull final IPDDrawAdRequest adRequest, @NonNull final DrawAdListLoadListener listener) {
        // The list always holds exactly one ad, because one request returns one ad.
        request("draw", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), Collections.singletonList(new DrawAd(adContext))), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadContentAd(@NonNull final IPDContentAdRequest adRequest, @NonNull final ContentAdLoadListener listener) {
        loadContent("content", adRequest, listener);
    }

    @Override
    public void loadContentHorizontalAd(@NonNull final IPDContentAdRequest adRequest, @NonNull final ContentAdLoadListener listener) {
        loadContent("content_horizontal", adRequest, listener);
    }

    @Override
    public void loadContentFeedAd(@NonNull final IPDContentAdRequest adRequest, @NonNull final ContentAdLoadListener listener) {
        loadContent("content_feed", adRequest, listener);
    }

    @Override
    public void loadContentHorizontalNews(@NonNull final IPDContentAdRequest adRequest, @NonNull final ContentAdLoadListener listener) {
        loadContent("content_horizontal_news", adRequest, listener);
    }

    /** 四种内容页广告只差在广告类型 */
    private void loadContent(String adType, final IPDContentAdRequest adRequest, final ContentAdLoadListener listener) {
        request(adType, adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), new ContentAd(adRequest.getPosId(), adContext)), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadVoiceAd(@NonNull final IPDVoiceAdRequest adRequest, @NonNull final VoiceAdLoadListener listener) {
        request("voice", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), new VoiceAd(adRequest.getPosId(), adContext)), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadNewsAd(@NonNull final IPDNewsAdRequest adRequest, @NonNull final NewsAdLoadListener listener) {
        request("news", adRequest.getPosId(), adRequest.getUserId(), new AdCallback() {
            @Override
            public void onAd(AdContext adContext) {
                // 资讯由服务端指定的内容方提供：wap 或 SDK 自己的内容页
                AbstractBidCallback callback = new AbstractBidCallback() {
                    @Override
                    public void onRequestStart(AdContext adContext) {
                    }

                    @Override
                    public void onRequestFailed(AdContext adContext, int errorCode, String errorMsg, boolean handleAdError) {
                        // The third argument is the server's adKey here, where the other failure
                        // paths give the raw response body.
                        listener.onIPDAdLoadFail(errorCode, errorMsg, adContext.adKey);
                    }

                    @Override
                    public void onAdLoaded(AdContext adContext, AdSupplier<?> adSupplier) {
                        // The cast assumes both bidders supply an IPDNewsAd.
                        listener.onIPDAdLoadSuccess(adRequest.getPosId(), (IPDNewsAd) adSupplier.getAd());
                    }
                };
                // Any supplier other than "wap", including a missing field, selects IpdNewsBidder.
                if ("wap".equals(adContext.config.optString("supplier"))) {
                    new WapNewsBidder(adRequest, adContext, callback).requestAd();
                } else {
                    new IpdNewsBidder(adRequest, adContext, callback).requestAd();
                }
            }

            @Override
            public void onFail(int code, String msg, String body) {
                listener.onIPDAdLoadFail(code, msg, body);
            }
        });
    }

    @Override
    public void loadNativeAd(@NonNull final IPDNativeAdRequest adRequest, @NonNull final NativeAdLoadListener listener) {
        request("native", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), new NativeAd(adContext)), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadNativeAdList(@NonNull final IPDNativeAdRequest adRequest, @NonNull final NativeAdListLoadListener listener) {
        // As with draw ads, the list holds the single ad from one request.
        request("native", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), Collections.singletonList(new NativeAd(adContext))), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadNativeExpressAd(@NonNull final IPDNativeExpressAdRequest adRequest, @NonNull final NativeExpressAdLoadListener listener) {
        request("native_express", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), new NativeExpressAd(adContext)), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadNativeExpressAdList(@NonNull final IPDNativeExpressAdRequest adRequest, @NonNull final NativeExpressAdListLoadListener listener) {
        // One request gives one express ad, so this list also has a single entry.
        request("native_express", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), Collections.singletonList(new NativeExpressAd(adContext))), listener::onIPDAdLoadFail);
    }

    @Override
    public void loadWXMiniProgram(@NonNull final IPDWXMiniProgramRequest adRequest, @NonNull final WXMiniProgramLoadListener listener) {
        request("wx_mini_program", adRequest.getPosId(), adRequest.getUserId(), new AdCallback() {
            @Override
            public void onAd(AdContext adContext) {
                // 由微信拉起服务端指定的小程序；设备上没有微信时告知媒体
                Context context = IPDImpl.getInstance().getContext();
                // The WeChat app id comes from the server's config for this ad, not from the SDK
                // settings.
                IWXAPI api = WXAPIFactory.createWXAPI(context, adContext.config.optString("wxAppId"));
                // The install check comes first, so a missing WeChat client gets its own code
                // instead of a send failure.
                if (!api.isWXAppInstalled()) {
                    listener.onIPDAdLoadFail(ERROR_WX_NOT_INSTALLED, "未安装微信", adContext.adKey);
                    return;
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = adContext.config.optString("userName");
                req.path = adContext.config.optString("path");
                // Always opens the release build of the mini program.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                // Success is reported as soon as sendReq returns true; nothing here confirms what
                // happened inside WeChat afterwards.
                if (api.sendReq(req)) {
                    // Only the slot id is passed, since this load creates no ad object.
                    listener.onIPDAdLoadSuccess(adRequest.getPosId());
                } else {
                    listener.onIPDAdLoadFail(ERROR_WX_LAUNCH, "拉起小程序失败", adContext.adKey);
                }
            }

            @Override
            public void onFail(int code, String msg, String body) {
                listener.onIPDAdLoadFail(code, msg, body);
            }
        });
    }

    @Override
    public void loadNovelAd(@NonNull final Activity activity, @NonNull final IPDNovelAdRequest adRequest, @NonNull final NovelAdLoadListener listener) {
        // The novel ad keeps the activity passed to this load call.
        request("novel", adRequest.getPosId(), adRequest.getUserId(),
                adContext -> listener.onIPDAdLoadSuccess(adRequest.getPosId(), new NovelAd(activity, adRequest.getPosId(), adContext)), listener::onIPDAdLoadFail);
    }

    /** POSTs the request to the ad server off the main thread and answers on it. */
    private void request(final String adType, final String posId, final String userId, final AdCallback callback) {
        // The server URL is read for every request, so a later property change affects later
        // loads.
        final String server = SdkConfig.getInstance().getServerUrl();
        if (server == null) {
            // The failure is posted rather than called directly, so listeners always run later on
            // the main thread, as on the network path.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(ERROR_NO_SERVER, "广告服务未配置", null);
                }
            });
            return;
        }
        // The user id is recorded before the request is queued, even if the request later fails.
        UserInfoManager.getInstance().setUserId(userId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                String body = null;
                try {
                    // Example form:
                    // appId=a&posId=p1&userId=u%40x&adType=reward_video&personal=1&programmatic=0.
                    // Strings are URL-encoded, and the switches are sent as 1 or 0.
                    String form = "appId=" + enc(SdkConfig.getInstance().getAppId())
                            + "&posId=" + enc(posId)
                            + "&userId=" + enc(userId)
                            + "&adType=" + enc(adType)
                            + "&personal=" + (SdkConfig.getInstance().isPersonalRecommend() ? 1 : 0)
                            + "&programmatic=" + (SdkConfig.getInstance().isProgrammaticRecommend() ? 1 : 0);
                    // If post throws, body stays null, and onFail then gets a null body.
                    body = post(server + "api/ipd/ad/load", form);
                    JSONObject answer = new JSONObject(body);
                    JSONObject data = answer.optJSONObject("data");
                    // Success needs a JSON code of 200 and a data object; a missing code reads as
                    // 0 and counts as no ad.
                    if (answer.optInt("code") == 200 && data != null) {
                        // The requestId becomes adKey, and the whole data object is kept as the
                        // config the ad classes read.
                        final AdContext adContext = new AdContext(data.optString("requestId"), data);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAd(adContext);
                            }
                        });
                        // Returning here skips the failure post below, so each request posts
                        // exactly one callback.
                        return;
                    }
                    code = ERROR_NO_AD;
                    // The server's message field is used when present, otherwise a fixed no-ad
                    // text.
                    msg = answer.optString("message", "无广告返回");
                } catch (Throwable e) {
                    Logger.exception(e);
                    code = ERROR_NETWORK;
                    msg = "广告请求失败";
                }
                // Copied into final locals so the posted runnable can capture them.
                final int failCode = code;
                final String failMsg = msg;
                final String failBody = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(failCode, failMsg, failBody);
                    }
                });
            }
        });
    }

    public static String enc(String s) throws Exception {
        // Null is sent as an empty value; form encoding turns spaces into '+' and other reserved
        // characters into %XX.
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    /** POSTs a form to the ad server; returns the answer's body (also of an error status). */
    public static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten-second connect and read timeouts; a timeout reaches the caller as an exception.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form is written as UTF-8 and the stream closed before the status is read, which
        // sends the request.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Statuses from 400 up are read from the error stream, so the caller gets the server's
        // error body rather than an exception.
        int status = connection.getResponseCode();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return read(in);
        }
    }

    private static String read(InputStream in) throws Exception {
        // getErrorStream can return null when there is no body; that becomes an empty string,
        // which the JSON parse in request then rejects.
        if (in == null) {
            return "";
        }
        // Bytes are gathered before decoding, so UTF-8 characters split across two buffer reads
        // still decode correctly.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** 只关心广告数据的请求：失败原样交给加载监听 */
    private void request(String adType, String posId, String userId, final OnAd onAd, final OnFail onFail) {
        // Adapts the two single-method interfaces to one AdCallback, so loaders can pass a lambda
        // and a method reference such as listener::onIPDAdLoadFail.
        request(adType, posId, userId, new AdCallback() {
            @Override
            public void onAd(AdContext adContext) {
                onAd.onAd(adContext);
            }

            @Override
            public void onFail(int code, String msg, String body) {
                onFail.onFail(code, msg, body);
            }
        });
    }

    /**
     * Single-method interfaces so that loaders can use lambdas for each half of the callback.
     */
    interface OnAd {
        void onAd(AdContext adContext);
    }

    interface OnFail {
        void onFail(int code, String msg, String body);
    }

    /**
     * Full callback, used directly by loaders that need more than a one-line success, such as
     * reward video, news and mini program.
     */
    interface AdCallback {
        void onAd(AdContext adContext);

        void onFail(int code, String msg, String body);
    }
}
