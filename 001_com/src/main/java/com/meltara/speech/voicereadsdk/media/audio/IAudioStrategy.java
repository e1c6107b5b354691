/*
 * Lets a page swap voice playback implementations; AudioPlayManager is the MediaPlayer one.
 */
package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;

/**
 * 页面的语音播放：play 播放一段语音，replay 重新播放当前语音（stop 之后没有当前语音）。
 */
public interface IAudioStrategy {

    void init(Context context);

    void play(String url);

    void replay();

    void stop();

    void setAudioListener(IAudioListener listener);
}
