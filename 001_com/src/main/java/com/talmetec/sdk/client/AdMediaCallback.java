package com.talmetec.sdk.client;

/**
 * 视频素材的播放回调
 */
public interface AdMediaCallback {

    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError(AdError adError);
}
