/*
 * Holds three heart drawables and a shared Random. createMoveAnimator builds an animation for a
 * heart view in this layout but does not start it. The path is relative to the heart's
 * translation, so the flight starts wherever the heart currently sits.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.meltara.speech.voicereadsdk.R;

import java.util.Random;

/**
 * 点赞飘心的容器：心从底部中间出发，沿一条随机的曲线飘到顶部并淡出。
 */
public class XlxVoiceLoveLayout extends RelativeLayout {

    public int[] loveResIds = {R.drawable.xlx_voice_love_red, R.drawable.xlx_voice_love_orange, R.drawable.xlx_voice_love_blue};
    public Random random = new Random();

    public XlxVoiceLoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 飘动动画：从当前位置沿二次曲线到顶部的随机横向位置，同时淡出，3 秒。
     */
    public Animator createMoveAnimator(View loveView) {
        float half = getWidth() / 2f;
        Path path = new Path();
        path.moveTo(0, 0);
        // The control point is a random x across the full width around the start, halfway up. The
        // end is a random x within half the width, raised by the layout height minus the heart's
        // height, so a heart that starts at the bottom stops with its top at the layout top. With
        // width 400, the control x falls in [-200, 200) and the end x in [-100, 100).
        path.quadTo((random.nextFloat() - 0.5f) * getWidth(), -getHeight() / 2f,
                (random.nextFloat() - 0.5f) * half, -getHeight() + loveView.getHeight());
        // The Path form of ofFloat drives TRANSLATION_X and TRANSLATION_Y together from the path's
        // x and y.
        ObjectAnimator move = ObjectAnimator.ofFloat(loveView, View.TRANSLATION_X, View.TRANSLATION_Y, path);
        ObjectAnimator fade = ObjectAnimator.ofPropertyValuesHolder(loveView, PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(move, fade);
        // An interpolator set on the AnimatorSet applies to both the movement and the fade.
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(3000);
        return set;
    }
}
