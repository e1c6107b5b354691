/*
 * Plays a rewarded video once through the video page. showRewardVideo() registers this object as
 * AdEventListener.current and launches the video activity with a bundle built from the resource
 * and the sound setting. The page's events arrive through the overrides: start becomes show,
 * reward builds the reward info and marks the ad rewarded, and close reports complete only after a
 * reward, then reports close.
 */
package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDRewardVideo;
import com.garlaren.ipdsdk.internal.activity.ActivityLauncher;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.videoad.AdEventListener;
import com.garlaren.ipdsdk.internal.videoad.AdResource;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded rewarded video: showing it opens the video page, whose events come back through
 * {@link AdEventListener#current} as show, reward, complete and close.
 */
public class RewardVideoAd extends AdEventListener implements IPDRewardVideo {

    private final AdContext adContext;
    private final AdResource resource;
    private final boolean soundEnable;
    private InteractionListener listener;
    private boolean shown;
    private boolean rewarded;

    public RewardVideoAd(AdContext adContext, AdResource resource, boolean soundEnable) {
        this.adContext = adContext;
        this.resource = resource;
        this.soundEnable = soundEnable;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideo(@NonNull Activity activity) {
        // shown is set before launch and never reset, so every later call fails with 72001.
        if (shown) {
            if (listener != null) {
                listener.onRewardVideoShowError(72001, "广告已展示过", adContext.adKey);
            }
            return;
        }
        shown = true;
        AdEventListener.current = this;
        ActivityLauncher.startVideoActivity(activity, resource.toBundle(soundEnable));
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onRewardVideoShow();
        }
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onRewardVideoClick();
        }
    }

    @Override
    public void onReward() {
        // rewarded is set even when there is no listener, so a listener attached later still gets
        // the complete callback on close.
        rewarded = true;
        if (listener != null) {
            // The map carries the request key plus rewardName and rewardAmount from the served
            // config. Missing entries become an empty string and 0.
            Map<String, Object> info = new HashMap<>();
            info.put("requestId", adContext.adKey);
            info.put("rewardName", adContext.config.optString("rewardName"));
            info.put("rewardAmount", adContext.config.optInt("rewardAmount"));
            listener.onRewardVerify(info);
        }
    }

    @Override
    public void onAdClose() {
        // The slot is cleared only if this object is still current, so an ad shown later keeps its
        // registration.
        if (AdEventListener.current == this) {
            AdEventListener.current = null;
        }
        if (listener != null) {
            // 看满奖励时长才算播放完成
            if (rewarded) {
                listener.onRewardVideoComplete();
            }
            listener.onRewardVideoClose();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onRewardVideoShowError(code, msg, adContext.adKey);
        }
    }
}
