/*
 * Callbacks for a banner ad being shown, exposed, clicked and dismissed. Errors come through
 * AdErrorListener.
 */
package com.talmetec.sdk.client.banner;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdErrorListener;

/**
 * 横幅广告回调
 */
public interface BannerAdListener extends AdErrorListener {

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    /**
     * A no-op implementation for places that need a listener but should react to nothing.
     */
    BannerAdListener EMPTY = new BannerAdListener() {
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
