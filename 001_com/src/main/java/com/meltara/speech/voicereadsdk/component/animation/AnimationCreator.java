/*
 * Builds looping animations that are already running when returned. With an infinite repeat they
 * never end on their own, so callers keep the animator and cancel it.
 */
package com.meltara.speech.voicereadsdk.component.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 页面上反复播放的动画。
 */
public class AnimationCreator {

    /**
     * 匀速不停地转圈，转一圈用 duration 毫秒。
     */
    public static ObjectAnimator createRotationAnimation(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the speed even across the wrap from 360 back to 0.
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }
}
