/*
 * Player contract: set a URL, then call play or prepare; control playback with pause, restart and
 * release; attach a texture view and an aspect ratio layout.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.view.TextureView;

import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * 视频播放器：直播流的地址、播放控制和画面。
 */
public interface IVideoPlayer {

    void setMediaUrl(String url);

    /** 准备好后立即播放。 */
    void play();

    /** 只准备，不播放。 */
    void prepare();

    /** 从暂停处继续。 */
    void restart();

    void pause();

    void release();

    /** 当前播放位置，毫秒。 */
    long getCurrentPosition();

    void setVideoTextureView(TextureView textureView);

    void attachRatioFrameLayout(AspectRatioFrameLayout ratioFrameLayout);

    void setAudioListener(IVideoListener listener);
}
