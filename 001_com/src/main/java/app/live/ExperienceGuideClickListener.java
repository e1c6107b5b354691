/*
 * On a debounced click, once the guide's canClick flag is set, logs the guide click, sets result
 * code 274 for the caller and finishes.
 */
package app.live;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;

import app.voice.input.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;

public class ExperienceGuideClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardExperienceGuideActivity activity;

    public ExperienceGuideClickListener(SpeechVoiceMultipleRewardExperienceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // Clicks arriving while canClick is false are ignored entirely; no event is tracked
        // either.
        if (activity.canClick) {
            EventTracker.track("experience_guide_click");
            this.activity.setResult(274);
            this.activity.finish();
        }
    }
}
