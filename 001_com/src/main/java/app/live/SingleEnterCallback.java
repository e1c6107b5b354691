/*
 * Callback for the single-enter page request. Failure runs the inherited handling and then marks
 * the activity's request as failed. Success stores the page info, shows its enter tip and plays
 * its voice URL.
 */
package app.live;

import app.net.ApiError;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class SingleEnterCallback extends ApiCallback {
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public SingleEnterCallback(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError e) {
        super.onError(e);
        SpeechVoiceMultipleRewardSingleEnterActivity.setRequestFailed(activity, true);
    }

    @Override
    public void onSuccess(Object t) {
        ExperienceAdvertPageInfo advertPageInfo = (ExperienceAdvertPageInfo) t;
        activity.experienceAdvertPageInfo = advertPageInfo;
        activity.enterTipView.setText(advertPageInfo.getEnterTip());
        if (activity.waitAudioEnd) {
            // The listener is attached before play, so it is in place for this playback whenever
            // the activity is waiting for audio to end.
            activity.audioPlayer.setAudioListener(new EnterTipAudioListener(this));
        }
        activity.audioPlayer.play(advertPageInfo.getVoiceUrlNoReadingReward());
    }
}
