/*
 * Callbacks for a splash ad being shown, exposed, clicked and dismissed, used by
 * AdRequest.loadSplashAd. Errors come through AdErrorListener.
 */
package com.talmetec.sdk.client.splash;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdErrorListener;

/**
 * 开屏广告回调
 */
public interface SplashAdListener extends AdErrorListener {

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    /**
     * A no-op listener that ignores every splash callback.
     */
    SplashAdListener EMPTY = new SplashAdListener() {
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
