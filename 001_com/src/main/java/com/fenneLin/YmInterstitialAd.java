/*
 * Contract for a loaded interstitial ad: set its interaction listener, show it over an activity,
 * and destroy it to release it.
 */
package com.fenneLin;

import android.app.Activity;

/**
 * 插屏广告
 */
public interface YmInterstitialAd {

    void show(Activity activity);

    void setInterstitialAdInteractionListener(InterstitialAdInteractionListener listener);

    boolean isAdEnable();

    void destroy();

    interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdError();
    }
}
