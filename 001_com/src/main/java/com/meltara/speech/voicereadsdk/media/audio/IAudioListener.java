/*
 * Callbacks from an audio strategy when playback starts and when it ends.
 */
package com.meltara.speech.voicereadsdk.media.audio;

/**
 * 语音播放回调：准备好开始播放，播放结束（code 0 为播完，其余为出错）。
 */
public interface IAudioListener {

    void playReady();

    void playEnd(int code);
}
