/*
 * Forwards an animator's end event to the host page: it marks the page's animation as done, then
 * runs the page's completion hook.
 */
package app.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener extends AnimatorListenerAdapter {
    public final AnimationHostPage page;

    public AnimationEndListener(AnimationHostPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flag is set before the hook runs, so the hook and anything it triggers already see
        // the animation as finished.
        page.setAnimationDone(true);
        page.onAnimationDone();
    }
}
