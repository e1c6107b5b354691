package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 动画结束后把飘完的视图从容器里移除。
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {

    public final ViewGroup parent;
    public final View view;

    public AnimatorEndListener(ViewGroup parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.removeView(view);
    }
}
