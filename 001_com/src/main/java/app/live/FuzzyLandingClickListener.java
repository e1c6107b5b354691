/*
 * Debounced click listener for the fuzzy landing popup; each click goes to AdClickHandler with the
 * activity passed twice, plus its over-page result and ad detail as read at click time.
 */
package app.live;

import android.view.View;

import app.voice.input.AdClickHandler;
import app.voice.input.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

public class FuzzyLandingClickListener extends DebouncedClickListener {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public FuzzyLandingClickListener(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        AdClickHandler.handleAdClick(activity, activity, activity.overPageResult, activity.adDetail);
    }
}
