/*
 * Loads and shows a reward video through the ad SDK, passing each SDK event on through the
 * inherited notify methods of RewardAdBase. The first onAdLoaded or onAdError settles the load for
 * the caller's listener, and after that errors go to notifyError. Reward and click events are also
 * sent to AdEventReporter, with the reward sent as a show report. destroy runs the base cleanup
 * and then recycles the request.
 */
package com.fenneLin.ad;

import android.app.Activity;
import android.view.View;

import com.talmetec.sdk.client.AdRequest;
import com.fenneLin.YmLoadManager;
import com.fenneLin.app.AppContextHolder;
import com.fenneLin.utils.LogUtil;
import com.fenneLin.views.NativeAdUtil;

public class RewardAdImpl extends RewardAdBase{
    private com.talmetec.sdk.client.AdPresenter presenter;
    private AdRequest request;
    /**
     * Set by the first load result, success or failure, so later load callbacks cannot change
     * presenter or reach the load listener again.
     */
    private boolean loaded;

    public RewardAdImpl(String s, AdSlot slot_) {
        super(s, slot_);
    }
    
    @Override
    public void show(Activity activity) {
        // With no loaded presenter the call does nothing and no error callback is made.
        if (null != presenter) {
            presenter.show(activity);
        }// else ignore
    }
    @Override
    public void loadAd(YmLoadManager.RewardAdListener loadListener) {
        try {
            AdSdkInitializer.init(AppContextHolder.getContext());
            // Built with only the placement id: no media settings and no cache flag, unlike the
            // feed and interstitial requests.
            request = new AdRequest.Builder(AppContextHolder.getContext())//上下文
                    .setSlotId(slot.getPlacementId())
                    .build();
            request.loadRewardVideoAd(new com.talmetec.sdk.client.video.VideoAdListener2() {
                @Override
                public void onVideoCached() {
                    LogUtil.d("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>, onVideoCached");
                    // A cache callback that arrives before onAdLoaded is dropped, so videoCached
                    // stays false.
                    if (null != presenter) {
                        videoCached = true;
                    }
                }

                @Override
                public void onAdShow() {
                    LogUtil.d("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>, onAdShow");
                }

                @Override
                public void onReward() {
                    LogUtil.d("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>, onReward");
                    // For this format the reward, not the exposure, is what triggers the show
                    // report.
                    AdEventReporter.getInstance().reportShow(slot);
                    notifyReward();
                }

                @Override
                public void onAdLoaded(com.talmetec.sdk.client.AdPresenter ad) {
                    LogUtil.d("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>, onAdLoaded");
                    if (!loaded) {
                        presenter = ad;
                        NativeAdUtil.getInstance().loadReport(slot.getSlotId(), 0);
                        loaded = true;
                        if (null != loadListener) {
                            loadListener.onRewardAdLoad(RewardAdImpl.this);
                        }
                    }
                }

                @Override
                public View getSkipView(Activity activity) {
                    LogUtil.d("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>, getSkipView");
                    return null;
                }

                @Override
                public void onAdDismissed() {
                    LogUtil.d("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>, onAdDismissed");
                    notifyClose();
                }

                @Override
                public void onAdExposure() {
                    LogUtil.d("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>, onAdExposure");
                    // Exposure only notifies through the base; no report is sent from here.
                    notifyShow();
                }

                @Override
                public void onAdVideoCompleted() {
                    LogUtil.d("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>, onAdVideoCompleted");
                    notifyVideoComplete();
                }

                @Override
                public void onAdError(com.talmetec.sdk.client.AdError error) {
                    String failreason=AdErrorFormatter.format(error);
                    LogUtil.d("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>, onAdError"+failreason);
                    // Once the load is settled, errors count as playback errors; before that they
                    // fail the load with the no-fill code and the SDK reason.
                    if (loaded) {
                        notifyError();
                    }
                    else {
                        NativeAdUtil.getInstance().loadReport(slot.getSlotId(), 1);
                        if (null != loadListener) {
                            ErrorCode e=ErrorCode.AD_UPSTREAM_NO_FILL;
                            loadListener.onError(e.getCode(), e.getMessage()+failreason);
                        }
                        loaded = true;
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtil.d("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>, onAdClicked");
                    AdEventReporter.getInstance().reportClick(slot);
                    notifyClick();
                }
            }, true);
        } catch (Throwable e) {
            LogUtil.e("YdtRewardAdImpl", ">>>>>>>>>>>>>>>>>>>>>>>>,loadAd exception", e);
            // A failure here leaves loaded false and presenter null, so isAdEnable stays false.
            NativeAdUtil.getInstance().loadReport(slot.getSlotId(), 1);
            if (null != loadListener) {
                ErrorCode t = ErrorCode.AD_UPSTREAM_EXCEPTION;
                loadListener.onError(t.getCode(), t.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the request is recycled after it, with any exception swallowed.
        super.destroy();
        try {
            if (null != request)
                request.recycle();
        } catch (Throwable ignored) {
        }
    }
    @Override
    public boolean isAdEnable() {
        // Enabled only if the base agrees and there is a live request with a loaded presenter.
        if (super.isAdEnable()) {
            return null != request && !request.isRecycled() && null != presenter;
        }
        return false;
    }
}
