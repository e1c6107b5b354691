/*
 * Handles the quit button on the mission continue page. It logs the tap and submits the mission
 * tag. It then shows a quit dialog or finishes all activities, depending on how often the page has
 * been closed. In the dialog, leave hands off to the mission manager's quit, and continue resumes
 * the mission.
 */
package app.live;

import android.view.View;

import app.dialog.MissionQuitDialog;
import app.mission.MissionManager;
import app.voice.input.ActivityStack;
import app.voice.input.DebouncedClickListener;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import speech.login.SpeechApiClient;

/**
 * 点击放弃任务按钮的点击事件
 */
public class MissionContinueQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MissionContinueQuitClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        try {
            EventTracker.track("keepexperience_ask_quit_click");
            SpeechApiClient.submitTag(activity.missionResult.getTagId());
            // 关闭次数达到上限时弹出拦截框，否则直接关闭
            if (activity.missionResult.getCloseTimes() >= activity.missionResult.getCloseMaxTimes()) {
                MissionQuitDialog quitDialog = new MissionQuitDialog(activity, activity.adReward.getRewardInfo());
                quitDialog.leaveClickListener = new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        MissionManager.Holder.INSTANCE.quit(activity, activity.missionResult.getTagId());
                    }
                };
                quitDialog.tipsView.setText(activity.missionResult.getCloseTips());
                quitDialog.continueClickListener = new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        SpeechVoiceMultipleRewardMissionContinueActivity.continueMission(activity);
                    }
                };
                // Showing a dialog on an activity that is finishing can throw a window error, so
                // in that case the dialog is skipped.
                if (!activity.isFinishing()){
                    quitDialog.show();
                }
            } else {
                ActivityStack.InstanceHolder.INSTANCE.finishAll();
            }
        } catch (Throwable ignore) {
            // Any error, such as a missing mission result, falls back to closing every activity,
            // so a failure in this handler still exits.
            ActivityStack.InstanceHolder.INSTANCE.finishAll();
        }
    }
}
