/*
 * Callbacks shared by reward and full-screen video loads: shown, exposed, clicked and dismissed,
 * plus onReward and onAdVideoCompleted for the video itself. Errors come through AdErrorListener.
 */
package com.talmetec.sdk.client.video;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdErrorListener;

/**
 * 激励视频 / 全屏视频广告回调
 */
public interface VideoAdListener extends AdErrorListener {

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onReward();

    void onAdVideoCompleted();

    /**
     * A no-op listener that ignores all seven callbacks.
     */
    VideoAdListener EMPTY = new VideoAdListener() {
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

        @Override
        public void onReward() {
        }

        @Override
        public void onAdVideoCompleted() {
        }
    };
}
