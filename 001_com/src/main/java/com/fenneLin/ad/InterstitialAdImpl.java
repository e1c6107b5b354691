/*
 * Loads and shows one interstitial ad through the ad SDK. loadAd builds a request for the slot's
 * placement id and registers a single listener that serves both phases: its first onAdLoaded or
 * onAdError settles the load and goes to the load listener, while later errors, exposure, click
 * and dismissal go to interactionListener. show plays the loaded presenter at most once and
 * reports onAdError when it cannot. destroy recycles the request, which makes isAdEnable false.
 */
package com.fenneLin.ad;

import android.app.Activity;

import com.talmetec.sdk.client.AdRequest;
import com.fenneLin.YmInterstitialAd;
import com.fenneLin.YmLoadManager;
import com.fenneLin.utils.LogUtil;
import com.fenneLin.views.NativeAdUtil;

public class InterstitialAdImpl extends BaseInterstitialAd{

    private com.talmetec.sdk.client.AdPresenter presenter;
    private AdRequest request;
    /**
     * Set by the first load result, success or failure; after that, further onAdLoaded calls are
     * ignored and errors count as display errors.
     */
    private boolean loaded;
    /**
     * Set when show is tried, so each loaded ad is shown at most once.
     */
    private boolean shown;

    public InterstitialAdImpl(AdSlot slot) {
        super(slot);
    }

    @Override
    public void loadAd(Activity activity, YmLoadManager.InterstitialAdListener loadListener) {
        try {
            // Uses the given activity as context; the initializer does nothing after its first
            // successful run.
            AdSdkInitializer.init(activity);
            com.talmetec.sdk.client.MediaAdConfig vod = new com.talmetec.sdk.client.MediaAdConfig.Builder()
                    .setAutoPlayMuted(false)
                    .setVideoPlayPolicy(1)
                    .setAutoPlayPolicy(1)
                    .build();
            request = new AdRequest.Builder(activity)//上下文
                    .setSlotId(slot.getPlacementId())
                    .setSupportCache(true)
                    .setMediaAdConfig(vod)
                    .build();
            request.loadInterstitial(new com.talmetec.sdk.client.interstitial.InterstitialAdLoadedListener() {
                @Override
                public void onAdLoaded(com.talmetec.sdk.client.AdPresenter ad) {
                    LogUtil.d("YdtInterstitialAdImpl", ">>>>>>>>>>>>>>>>>>>>>>,onAdLoaded");
                    // Keeps a second load callback from replacing the presenter or notifying the
                    // load listener twice.
                    if (!loaded) {
                        NativeAdUtil.getInstance().loadReport(slot.getSlotId(), 0);
                        presenter = ad;
                        loaded = true;
                        if (null != loadListener) {
                            loadListener.onInterstitialAdLoad(InterstitialAdImpl.this);
                        }
                    }
                }

                @Override
                public void onAdShow() {
                    LogUtil.d("YdtInterstitialAdImpl", ">>>>>>>>>>>>>>>>>>>>>>,onAdShow");
                }

                @Override
                public void onAdError(com.talmetec.sdk.client.AdError error) {
                    String failreason=AdErrorFormatter.format(error);
                    LogUtil.d("YdtInterstitialAdImpl", ">>>>>>>>>>>>>>>>>>>>>>, onAdError"+failreason);
                    if (!loaded) {
                        NativeAdUtil.getInstance().loadReport(slot.getSlotId(), 1);
                        if (null != loadListener) {
                            // Any load failure is reported with the no-fill code, with the SDK
                            // reason appended to the message.
                            ErrorCode e=ErrorCode.AD_UPSTREAM_NO_FILL;
                            loadListener.onError(e.getCode(), e.getMessage()+failreason);
                        }
                        loaded = true;
                    }else{
                        // Once the load is settled, an error is treated as a display failure and
                        // only the interaction listener hears of it.
                        YmInterstitialAd.InterstitialAdInteractionListener listener = interactionListener;
                        if (null != listener) {
                            listener.onAdError();
                        }
                    }
                }


                @Override
                public void onAdExposure() {
                    LogUtil.d("YdtInterstitialAdImpl", ">>>>>>>>>>>>>>>>>>>>>>,onAdExposure");
                    // The show is reported even when no interaction listener is set.
                    AdEventReporter.getInstance().reportShow(slot);
                    YmInterstitialAd.InterstitialAdInteractionListener listener = interactionListener;
                    if (null != listener) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdDismissed() {
                    LogUtil.d("YdtInterstitialAdImpl", ">>>>>>>>>>>>>>>>>>>>>>,onAdDismissed");
                    YmInterstitialAd.InterstitialAdInteractionListener listener = interactionListener;
                    if (null != listener) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtil.d("YdtInterstitialAdImpl", ">>>>>>>>>>>>>>>>>>>>>>,onAdClicked");
                    AdEventReporter.getInstance().reportClick(slot);
                    YmInterstitialAd.InterstitialAdInteractionListener listener = interactionListener;
                    if (null != listener) {
                        listener.onAdClick();
                    }
                }
            }, true);
        } catch (Throwable e) {
            // A failure here leaves loaded false and presenter null, so the ad never becomes
            // enabled.
            LogUtil.e("YdtInterstitialAdImpl", ">>>>>>>>>>>>>>>>>>>>>>,loadAd exception", e);
            NativeAdUtil.getInstance().loadReport(slot.getSlotId(), 1);
            if (null != loadListener) {
                ErrorCode t = ErrorCode.AD_UPSTREAM_EXCEPTION;
                loadListener.onError(t.getCode(), t.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
        try {
            // Only the request is recycled; isAdEnable then turns false through its recycled
            // check.
            if (null != request)
                request.recycle();
        } catch (Throwable ignored) {
        }
    }
    @Override
    public boolean isAdEnable() {
        // Requires a loaded presenter, a live request and no earlier show.
        return null != request && !request.isRecycled() && null != presenter && !shown;
    }
    @Override
    public void show(Activity activity) {
        if (isAdEnable()) {
            try {
                // Set before presenter.show, so even a show that throws uses up the ad and a later
                // call falls through to onAdError.
                shown = true;
                presenter.show(activity);
                return;
            } catch (Throwable ignored) {
            }
        }
        // Reached when the ad was not enabled or show threw; the caller learns of it only through
        // onAdError.
        YmInterstitialAd.InterstitialAdInteractionListener listener = interactionListener;
        if (null != listener) {
            listener.onAdError();
        }
    }
}
