/*
 * When the animator it listens to starts, launches a second animation along a quadratic curve. The
 * curve's PathMeasure is handed to PathAnimationUpdateListener for the per-frame updates.
 * LiveVideoAnimationListener2, given the same activity and accessory, listens to this second
 * animator.
 */
package app.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

import app.voice.input.DensityUtils;

public class LiveVideoAnimationListener extends AnimatorListenerAdapter {

    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public LiveVideoAnimationListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Runs a 0 to 1 fraction; with pathMeasure, each fraction can be mapped to a point along
        // the curve.
        ValueAnimator pathAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        // The curve starts at the origin, bends toward a control point of (20dp, 30dp) and ends at
        // (40dp, 60dp), with each value converted from dp by DensityUtils.dp.
        path.quadTo(DensityUtils.dp(20.0F), DensityUtils.dp(30.0F), DensityUtils.dp(40.0F), DensityUtils.dp(60.0F));
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // The curve animation begins 150 ms after the outer animation starts and lasts 500 ms.
        pathAnimator.setStartDelay(150L);
        pathAnimator.addUpdateListener(new PathAnimationUpdateListener(activity, pathMeasure));
        pathAnimator.addListener(new LiveVideoAnimationListener2(activity, accessory));
        pathAnimator.setDuration(500L);
        pathAnimator.start();
    }
}
