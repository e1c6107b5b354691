/*
 * Closes the app-info panel of SpeechVoiceAppInfoActivity on a debounced click: it hides the info
 * view and the mask, disposes any running animation, and finishes the activity only when
 * finishOnClose is set.
 */
package app.live;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

import app.voice.input.DebouncedClickListener;

public class AppInfoClickListener extends DebouncedClickListener {

    public final SpeechVoiceAppInfoActivity activity;

    public AppInfoClickListener(SpeechVoiceAppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        activity.viewHelper.setViewVisible(activity.infoView, false);

        activity.maskView.setVisibility(View.INVISIBLE);

        // animationDisposable stays null until an animation has been started, hence the check.
        if (activity.animationDisposable != null) {
            activity.animationDisposable.dispose();
        }

        if (this.activity.finishOnClose) {
            this.activity.finish();
        }
    }
}
