/*
 * When the animation it listens to ends, fades the success animation view and the back view on the
 * reward inflation page to full opacity over 300 ms each. Both fades start at once, so they run
 * side by side.
 */
package app.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class RewardViewFadeInListener extends AnimatorListenerAdapter {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public RewardViewFadeInListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.successAnimView.animate().alpha(1).setDuration(300).start();
        activity.backView.animate().alpha(1).setDuration(300).start();
    }
}
