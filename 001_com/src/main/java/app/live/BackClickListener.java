/*
 * Debounced back button for the multiple reward page. It logs a quit event, stops voice playback
 * and quits the mission through MissionManager, which finishes all ad pages.
 */
package app.live;

import android.view.View;

import app.mission.MissionManager;
import app.voice.input.DebouncedClickListener;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

/**
 * 左上角返回：退出任务。
 */
public class BackClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public BackClickListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The event name depends on hasSingleAd, so single-ad and continued-experience quits are
        // counted separately.
        EventTracker.track(activity.hasSingleAd ? "experience_ask_quit_click" : "keepexperience_ask_quit_click");
        activity.audioStrategy.stop();
        MissionManager.Holder.INSTANCE.quit(activity, activity.tagId);
    }
}
