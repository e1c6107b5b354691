/*
 * When an animation ends, calls fadeOutView on LiveOverPageActivity with the view and visibility
 * flag captured at construction. onAnimationEnd also follows a cancel, so a cancelled animation
 * still makes the call.
 */
package app.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewAnimationEndListener extends AnimatorListenerAdapter {

    public final LiveOverPageActivity target;
    public final View view;
    public final boolean visible;

    public ViewAnimationEndListener(LiveOverPageActivity target, View view, boolean visible) {
        this.target = target;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        target.fadeOutView(view, visible);
    }
}
