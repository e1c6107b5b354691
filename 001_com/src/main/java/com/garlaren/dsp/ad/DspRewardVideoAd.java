/*
 * Contract for a reward video shown on an activity; the listener hears show, click, reward,
 * completion, close and playback errors, and the reward details arrive as a map.
 */
package com.garlaren.dsp.ad;

import android.app.Activity;

import java.util.Map;

/**
 * 激励视频：全屏播放，看满奖励时长后回调 onReward。
 */
public interface DspRewardVideoAd {

    void setInteractionListener(InteractionListener listener);

    void showAd(Activity activity);

    interface InteractionListener {
        void onAdShow();

        void onAdClick();

        /** 达到奖励条件；info: requestId, rewardName, rewardAmount */
        void onReward(Map<String, Object> info);

        void onVideoComplete();

        void onAdClose();

        void onVideoError(int code, String message);
    }
}
