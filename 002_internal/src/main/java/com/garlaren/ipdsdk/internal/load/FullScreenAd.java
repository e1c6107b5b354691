/*
 * Drives a one-shot full screen video. showFullScreenAd() registers this object as
 * AdEventListener.current and launches the video activity with the resource bundle, and the video
 * page's events then arrive through the AdEventListener overrides. onReward only records that the
 * served duration was reached. onAdClose turns that record into a complete callback before the
 * close callback, and unregisters this object if it is still current.
 */
package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDFullScreenAd;
import com.garlaren.ipdsdk.internal.activity.ActivityLauncher;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.videoad.AdEventListener;
import com.garlaren.ipdsdk.internal.videoad.AdResource;

/**
 * A loaded full screen video: played on the video page like a rewarded video, without a reward;
 * watched to the served duration it counts as complete.
 */
public class FullScreenAd extends AdEventListener implements IPDFullScreenAd {

    private final AdContext adContext;
    private final AdResource resource;
    private InteractionListener listener;
    private boolean shown;
    private boolean completed;

    public FullScreenAd(AdContext adContext, AdResource resource) {
        this.adContext = adContext;
        this.resource = resource;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenAd(@NonNull Activity activity) {
        // A second show is refused with 72001 even after the first one closed, because shown is
        // never reset.
        if (shown) {
            if (listener != null) {
                listener.onFullScreenAdShowError(72001, "广告已展示过", adContext.adKey);
            }
            return;
        }
        shown = true;
        AdEventListener.current = this;
        // toBundle receives true here, where RewardVideoAd passes its own soundEnable flag.
        ActivityLauncher.startVideoActivity(activity, resource.toBundle(true));
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onFullScreenAdShow();
        }
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onFullScreenAdClick();
        }
    }

    @Override
    public void onReward() {
        completed = true;
    }

    @Override
    public void onAdClose() {
        // The shared slot is cleared only if it still points here, so a late close does not
        // unregister another ad that has since taken the slot.
        if (AdEventListener.current == this) {
            AdEventListener.current = null;
        }
        if (listener != null) {
            if (completed) {
                listener.onFullScreenVideoComplete();
            }
            listener.onFullScreenAdClose();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onFullScreenAdShowError(code, msg, adContext.adKey);
        }
    }
}
