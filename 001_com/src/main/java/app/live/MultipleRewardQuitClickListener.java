/*
 * Handles a debounced quit tap. It logs an event whose name depends on whether the reward is an
 * experience reward, then goes through the activity's back handling.
 */
package app.live;

import android.view.View;

import app.voice.input.DebouncedClickListener;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

/**
 * 离开任务事件处理
 */
public class MultipleRewardQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public MultipleRewardQuitClickListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track(activity.rewardResult.isExperience() ? "experience_quit_click" : "keepexperience_quit_click");
        // Routing through onBackPressed means this button applies whatever back-press logic the
        // activity defines.
        activity.onBackPressed();
    }
}
