/*
 * Controls playback of a video ad and binds its media into a MediaAdView. Implementors supply the
 * two-argument bindMediaView, and every default overload ends in it. A callback therefore reaches
 * the binding only if it travels inside the MediaViewParam.
 */
package com.talmetec.sdk.client;

import com.talmetec.sdk.client.media.MediaAdView;

import media.MediaViewParam;

/**
 * 视频类广告的播放控制
 */
public interface AdVideoControl {

    boolean isVideoAd();

    boolean isVideoCompleted();

    boolean isVideoPlaying();

    void setVideoMute(boolean mute);

    int getVideoLength();

    int getVideoProgress();

    void pauseVideo();

    void resumeVideo();

    void startVideo();

    void stopVideo();

    void bindMediaView(MediaAdView mediaAdView, MediaViewParam param);

    void renderMediaView(MediaAdView mediaAdView, MediaAdConfig mediaAdConfig, MediaViewParam mediaViewParam);

    /**
     * Ignores adMediaCallback and binds with param alone.
     */
    default void bindMediaView(MediaAdView mediaAdView, AdMediaCallback adMediaCallback, MediaViewParam param) {
        bindMediaView(mediaAdView, param);
    }

    default void bindMediaView(MediaAdView mediaAdView, AdMediaCallback adMediaCallback) {
        // The only default overload that passes the callback on, by giving it to the
        // MediaViewParam constructor.
        bindMediaView(mediaAdView, adMediaCallback, new MediaViewParam(adMediaCallback));
    }

    /**
     * Does exactly what the two-argument bindMediaView does.
     */
    default void attachMediaView(MediaAdView mediaAdView, MediaViewParam param) {
        bindMediaView(mediaAdView, param);
    }
}
