/*
 * Contract for a banner ad: set a listener for show, click and close, then show the ad inside a
 * container provided by the media.
 */
package com.garlaren.dsp.ad;

import android.view.ViewGroup;

/**
 * 横幅广告：放入媒体的容器。
 */
public interface DspBannerAd {

    void setInteractionListener(InteractionListener listener);

    void showAd(ViewGroup container);

    void destroy();

    interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }
}
