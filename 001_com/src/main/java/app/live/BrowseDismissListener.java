/*
 * When a dialog closes on the browse web-view screen, this resumes any reading or audio flagged as
 * pending and clears each flag after resuming it.
 */
package app.live;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

public class BrowseDismissListener implements DialogInterface.OnDismissListener {

    private final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseDismissListener(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (activity.resumeReadingPending) {
            activity.resumeReading();
            SpeechVoiceBrowseWebViewActivity.setResumeReadingPending(activity, false);
        }

        if (activity.resumeAudioPending) {
            activity.resumeAudio();
            SpeechVoiceBrowseWebViewActivity.setResumeAudioPending(activity, false);
        }
    }
}
