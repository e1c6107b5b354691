/*
 * Reward video ad that opens the shared player page in reward mode with a text describing the
 * reward, and forwards each playback event, including the reward info, to the media's listener
 * when one is set.
 */
package impl;

import android.app.Activity;

import com.garlaren.dsp.ad.DspRewardVideoAd;

import java.util.Map;

import data.AdData;

/**
 * 激励视频：showAd 打开 RewardActivity，播放事件经 RewardController 回到媒体的监听。
 */
public class RewardVideoAdImpl extends VideoAdImpl implements DspRewardVideoAd {

    private InteractionListener listener;

    public RewardVideoAdImpl(AdData adData) {
        super(adData);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        // The amount is named only when a reward name exists and the amount is positive: threshold
        // 15, amount 10 and name "coins" give "观看15秒可获得10coins"; otherwise the generic reward text
        // is used.
        String state = adData.rewardName != null && adData.rewardAmount > 0
                ? "观看" + adData.rewardThreshold + "秒可获得" + adData.rewardAmount + adData.rewardName
                : "观看" + adData.rewardThreshold + "秒可获得奖励";
        showVideo(activity, true, state);
    }

    @Override
    public void onShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onReward(Map<String, Object> info) {
        if (listener != null) {
            // The map is passed through exactly as the player page delivered it.
            listener.onReward(info);
        }
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onVideoError(code, message);
        }
    }
}
