/*
 * Contract for a splash ad shown in a container provided by the media, which ends when the user
 * skips it or the countdown runs out.
 */
package com.garlaren.dsp.ad;

import android.view.ViewGroup;

/**
 * 开屏广告：在媒体的容器中展示，倒计时结束或跳过即结束。
 */
public interface DspSplashAd {

    void setInteractionListener(InteractionListener listener);

    void showAd(ViewGroup container);

    interface InteractionListener {
        void onAdShow();

        void onAdClick();

        /** 用户点了跳过 */
        void onAdSkip();

        /** 倒计时结束 */
        void onAdTimeOver();
    }
}
