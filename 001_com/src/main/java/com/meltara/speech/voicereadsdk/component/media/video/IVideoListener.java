/*
 * Callbacks a player sends to the page as the playback state changes.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

/**
 * 播放状态回调：缓冲中、可播放、播放结束（errorType 0 为正常结束，否则为错误类型）。
 */
public interface IVideoListener {

    void onPlayBuffering();

    void playReady();

    void playEnd(int errorType);
}
