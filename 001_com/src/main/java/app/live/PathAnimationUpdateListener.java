/*
 * Moves the floating view along a measured path while the animator runs. Each frame places the
 * view at the point reached by the animated fraction and tilts it more as the run goes on.
 */
package app.live;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class PathAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceLiveVideoH5Activity activity;
    public final PathMeasure measure;

    public PathAnimationUpdateListener(SpeechVoiceLiveVideoH5Activity activity, PathMeasure measure) {
        this.activity = activity;
        this.measure = measure;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        float[] position = new float[2];
        float[] tan = new float[2];
        // The distance along the path is fraction times length. For example, 0.5 on a 300 px path
        // samples the point at 150 px.
        measure.getPosTan(measure.getLength() * fraction, position, tan);

        // Y is negated, so positive y values on the path move the view upward on screen.
        activity.floatingView.setTranslationY(-position[1]);
        activity.floatingView.setTranslationX(position[0]);

        // The rotation grows linearly from 10 degrees at the start to 30 degrees at the end.
        activity.floatingView.setRotation(20 * fraction + 10);
    }
}
