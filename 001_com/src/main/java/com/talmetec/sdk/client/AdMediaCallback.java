/*
 * Receives playback events for an ad's video: init, loading, ready, loaded with duration, start,
 * pause, resume, completion, click, error and stop.
 */
package com.talmetec.sdk.client;

/**
 * 视频素材的播放回调
 */
public interface AdMediaCallback {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoClicked();

    void onVideoError(AdError adError);

    void onVideoStop();
}
