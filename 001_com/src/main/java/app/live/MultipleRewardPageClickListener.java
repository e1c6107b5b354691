/*
 * Handles a debounced tap on the multiple reward page. It logs the tap unless the reward is an
 * experience reward, then enters the ad.
 */
package app.live;

import android.view.View;

import app.voice.input.DebouncedClickListener;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

/**
 * 点击页面的点击事件
 */
public class MultipleRewardPageClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public MultipleRewardPageClickListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (!activity.rewardResult.isExperience()) {
            EventTracker.track("keepexperience_page_click");
        }
        // These two calls always run as a pair on every tap, with beforeEnterAd first.
        activity.beforeEnterAd();
        activity.enterAd();
    }
}
