/*
 * Enables the confirm view and shows the back view once the entrance animation on the reward
 * inflation page ends; because Animator also calls onAnimationEnd after a cancel, a cancelled
 * animation unlocks them too.
 */
package app.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class RewardEnterAnimationListener extends AnimatorListenerAdapter {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public RewardEnterAnimationListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.confirmView.setEnabled(true);
        activity.backView.setVisibility(View.VISIBLE);
    }
}
