/*
 * Quit action for the task-retain dialog on the multiple-reward page: after debouncing, it closes
 * the dialog, logs the quit click, then hands the reward tag id and reward info to the shared
 * TaskQuitHandler with a null last argument.
 */
package app.live;

import android.app.Dialog;
import android.view.View;

import app.task.TaskQuitHandler;
import app.voice.input.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class KeepExperienceQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final Dialog dialog;

    public KeepExperienceQuitClickListener(SpeechVoiceMultipleRewardSingleActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View v) {
        dialog.dismiss();
        EventTracker.track("keepexperience_taskretain_quit_click");
        // rewardResult is read directly for its tag id, so it must be set before this click.
        TaskQuitHandler.InstanceHolder.INSTANCE.quit(activity, activity.rewardResult.getTagId(),
                activity.getRewardInfo(), null);
    }
}
