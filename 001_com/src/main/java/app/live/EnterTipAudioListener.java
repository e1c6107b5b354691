/*
 * Audio listener for the entry tip. On playEnd, whatever the code, it marks the single-enter
 * page's audio as ended, reaching that page through the activity held by the callback.
 */
package app.live;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

/**
 * 进入提示语音播完（或播放出错）后，页面才能进入下一步。
 */
public class EnterTipAudioListener implements IAudioListener {

    public final SingleEnterCallback callback;

    public EnterTipAudioListener(SingleEnterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int code) {
        SpeechVoiceMultipleRewardSingleEnterActivity.setAudioEnded(callback.activity, true);
    }
}
