/*
 * Handles a debounced tap on the ask page. It logs the tap and resumes the mission through the
 * activity's static continueMission helper.
 */
package app.live;

import android.view.View;

import app.voice.input.DebouncedClickListener;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

/**
 * 点击询问退出任务的页面
 */
public class MissionAskClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MissionAskClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("keepexperience_ask_page_click");
        // The quit dialog's continue button uses this same entry point, so both paths resume the
        // mission in the same way.
        SpeechVoiceMultipleRewardMissionContinueActivity.continueMission(activity);
    }
}
