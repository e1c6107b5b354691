/*
 * Paints the status bar from a color resource. The translucent flag is cleared and system-bar
 * background drawing is enabled first, because the color set afterwards only shows with those
 * flags.
 */
package util;

import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Window window, int colorRes) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(window.getContext().getResources().getColor(colorRes));
    }
}
