/*
 * Debounced back button on the app permission page. It calls the activity's own back handling,
 * which is the same method the system back key uses.
 */
package app.live;

import android.view.View;

import app.voice.input.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class PermissionBackClickListener extends DebouncedClickListener {

    public final SpeechVoiceAppPermissionActivity activity;

    public PermissionBackClickListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        activity.onBackPressed();
    }
}
