/*
 * Base class for reward video ads. It passes playback events to the interactionListener inherited
 * from AbstractRewardAd and keeps a destroyed flag that decides whether the ad is still usable.
 */
package com.fenneLin.ad;

/**
 * 激励视频广告的公共部分：把展示过程转给宿主的 RewardAdInteractionListener
 */
public abstract class RewardAdBase extends AbstractRewardAd {

    public boolean videoCached;
    private boolean destroyed;

    public RewardAdBase(String s, AdSlot slot_) {
        super(s, slot_);
    }

    /**
     * Each notify method does nothing when no listener has been set or after destroy has cleared
     * it.
     */
    public void notifyShow() {
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public void notifyClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public void notifyVideoComplete() {
        if (interactionListener != null) {
            interactionListener.onVideoComplete();
        }
    }

    public void notifyReward() {
        if (interactionListener != null) {
            interactionListener.onRewardVerify();
        }
    }

    public void notifyClose() {
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    public void notifyError() {
        if (interactionListener != null) {
            interactionListener.onAdError();
        }
    }

    @Override
    public boolean isAdEnable() {
        // Only destroy changes this flag, so the ad counts as usable from construction onwards,
        // including after it has been shown.
        return !destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        // Dropping the listener stops every later notify call from reaching the host.
        interactionListener = null;
    }
}
