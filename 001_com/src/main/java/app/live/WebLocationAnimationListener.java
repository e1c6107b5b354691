/*
 * View-animation listener for the web location page. At start it makes the animation view visible.
 * At end it posts a close-voice event on the default Senduobus, marks the animation done on the
 * activity, runs its end handling, then calls the page's resetTime web method with no argument.
 * Repeats do nothing.
 */
package app.live;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebLocationAnimationListener implements Animation.AnimationListener {

    public final SpeechWebLocationActivity activity;

    public WebLocationAnimationListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Senduobus.getDefault().post(EventBusEntity.createCloseVoice());
        SpeechWebLocationActivity.setAnimationDone(activity, true);
        activity.handleAnimationEnd();
        activity.callWebMethod("resetTime", null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
