/*
 * Makes the landing page's back control act like the system back key: each debounced click logs
 * the experience-quit event, then calls onBackPressed, so the activity's own back handling also
 * applies here.
 */
package app.live;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

import app.voice.input.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;

public class LandingBackClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public LandingBackClickListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        EventTracker.track("experience_quit_click");
        activity.onBackPressed();
    }
}
