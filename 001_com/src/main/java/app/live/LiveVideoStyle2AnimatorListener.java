/*
 * When the combo animation ends, writes the activity's current combo count into its label, so a
 * count of 3 becomes "x3 ".
 */
package app.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;

public class LiveVideoStyle2AnimatorListener extends AnimatorListenerAdapter {
    public final SpeechVoiceLiveVideoStyle2Activity activity;

    public LiveVideoStyle2AnimatorListener(SpeechVoiceLiveVideoStyle2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The count is read when the animation ends, not when it starts, so increments made while
        // it ran are shown.
        activity.comboCountView.setText("x" + activity.comboCount + " ");
    }
}
