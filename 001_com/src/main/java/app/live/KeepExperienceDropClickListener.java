/*
 * Handles the give-up choice on the continue-mission screen: it logs the drop click and builds a
 * toast text from a template. The template is the page info's give-up tip when page info is
 * loaded, else a built-in default. It hands that text, the mission's tag id and the audio strategy
 * to MissionManager's giveUp.
 */
package app.live;

import android.view.View;

import app.mission.MissionManager;
import app.voice.input.DebouncedClickListener;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

public class KeepExperienceDropClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public KeepExperienceDropClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("keepexperience_ask_drop_click");
        String giveUpTip = "${rewardName}已被您放弃，正在重新获取语音红包";
        if (activity.experienceAdvertPageInfo != null) {
            giveUpTip = activity.experienceAdvertPageInfo.getGiveUpQuitTip();
        }

        // Every ${rewardName} is replaced with the reward info; with reward info R the default
        // becomes R已被您放弃，正在重新获取语音红包.
        final String toastInfo = giveUpTip.replace("${rewardName}", activity.adReward.getRewardInfo());
        MissionManager.Holder.INSTANCE.giveUp(activity, activity.missionResult.getTagId(), toastInfo, activity.audioStrategy);
    }
}
