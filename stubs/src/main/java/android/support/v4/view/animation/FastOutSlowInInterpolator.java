package android.support.v4.view.animation;

import android.view.animation.PathInterpolator;

/**
 * Stand-in for the old support library's FastOutSlowInInterpolator (not on the class path: the
 * project is androidx), which refresh-header-material 2.1.0's MaterialProgressDrawable creates.
 * The same curve as androidx's: cubic Bezier (0.4, 0) (0.2, 1).
 */
public class FastOutSlowInInterpolator extends PathInterpolator {

    public FastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
