/*
 * Converts dp to pixels using the system display density. dp2px rounds by adding 0.5 before
 * truncating; for example, density 1.5 and 3 dp give 5.
 */
package app.voice.input;

import android.content.res.Resources;

/**
 * dp 与像素的换算。
 */
public class DensityUtils {

    public static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return (int) (dp(dp) + 0.5F);
    }
}
