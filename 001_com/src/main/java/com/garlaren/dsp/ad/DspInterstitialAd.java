/*
 * Contract for an interstitial ad shown over an activity, which ends when the user closes it or
 * when dismiss is called.
 */
package com.garlaren.dsp.ad;

import android.app.Activity;

/**
 * 插屏广告：在当前页面上弹出。
 */
public interface DspInterstitialAd {

    void setInteractionListener(InteractionListener listener);

    void showAd(Activity activity);

    void dismiss();

    interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }
}
