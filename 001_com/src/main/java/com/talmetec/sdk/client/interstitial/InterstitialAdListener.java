/*
 * Callbacks for an interstitial ad being shown, exposed, clicked and dismissed, used by
 * AdRequest.loadInterstitial. Errors come through AdErrorListener.
 */
package com.talmetec.sdk.client.interstitial;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdErrorListener;

/**
 * 插屏广告回调
 */
public interface InterstitialAdListener extends AdErrorListener {

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    /**
     * A no-op listener for places that need one but react to nothing.
     */
    InterstitialAdListener EMPTY = new InterstitialAdListener() {
        @Override
        public void onAdError(AdError adError) {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdDismissed() {
        }
    };
}
