/*
 * Sets the single-enter activity's animation-finished flag when the animation ends. onAnimationEnd
 * also follows a cancel, so a cancelled animation sets the flag too.
 */
package app.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class SingleEnterAnimationListener extends AnimatorListenerAdapter {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public SingleEnterAnimationListener(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        SpeechVoiceMultipleRewardSingleEnterActivity.setAnimationFinished(activity, true);
    }
}
