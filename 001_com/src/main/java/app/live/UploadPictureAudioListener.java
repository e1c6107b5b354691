/*
 * Forwards the end of playback to SpeechVoiceUploadPictureActivity.onAudioPlayEnd. The ready
 * callback does nothing, and playEnd's int argument is not used.
 */
package app.live;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

public class UploadPictureAudioListener implements IAudioListener {

    public final SpeechVoiceUploadPictureActivity activity;

    public UploadPictureAudioListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int i) {
        activity.onAudioPlayEnd();
    }
}
