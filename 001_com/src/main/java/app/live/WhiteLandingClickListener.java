/*
 * Handles a debounced click on the white landing page button. It passes the activity, its
 * over-page result and its ad detail to the shared ad click handler.
 */
package app.live;

import android.view.View;

import app.voice.input.AdClickHandler;
import app.voice.input.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

/**
 * 落地页按钮的点击事件
 */
public class WhiteLandingClickListener extends DebouncedClickListener {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public WhiteLandingClickListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The same activity fills both of the first two parameters.
        AdClickHandler.handleAdClick(activity, activity, activity.overPageResult, activity.adDetail);
    }
}
