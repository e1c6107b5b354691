/*
 * Singleton that moves from the current task page to the mission continue page.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

/**
 * 任务挽留框点了退出：停止语音，转到询问是否继续任务的页面（带上当前页的广告数据）。
 */
public class TaskQuitHandler {

    public static class InstanceHolder {
        public static final TaskQuitHandler INSTANCE = new TaskQuitHandler();
    }

    public void quit(Activity activity, String tagId, String rewardInfo, IAudioStrategy audioStrategy) {
        if (audioStrategy != null) {
            audioStrategy.stop();
        }
        // The new intent copies the current one, so all its extras reach the continue page and
        // only the target class changes. The current activity finishes after starting the new one.
        Intent intent = new Intent(activity.getIntent());
        intent.setClass(activity, SpeechVoiceMultipleRewardMissionContinueActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
