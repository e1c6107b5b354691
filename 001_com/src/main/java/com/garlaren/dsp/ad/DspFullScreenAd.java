/*
 * Contract for a full-screen video ad shown on an activity, with callbacks for show, click,
 * completion, close and playback errors.
 */
package com.garlaren.dsp.ad;

import android.app.Activity;

/**
 * 全屏视频：全屏播放，播完或到时可关闭，无奖励。
 */
public interface DspFullScreenAd {

    void setInteractionListener(InteractionListener listener);

    void showAd(Activity activity);

    interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onAdClose();

        void onVideoError(int code, String message);
    }
}
