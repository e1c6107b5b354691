// PLACEHOLDER owned by multi
package com.meltara.speech.voicereadsdk.media.audio;

public interface IAudioListener {

    void playReady();

    void playEnd(int i);
}
