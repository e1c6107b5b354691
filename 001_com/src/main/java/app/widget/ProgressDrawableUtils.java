/*
 * Shows a 0-100 progress value by setting the level of a view's background drawable.
 */
package app.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 下载进度画在 View 的背景上：背景是一层 clip，level 0-10000 对应 0-100%。
 */
public class ProgressDrawableUtils {

    public static void setProgress(View view, int progress) {
        Drawable background = view.getBackground();
        // Example: progress 37 gives level 3700 out of 10000.
        background.setLevel(progress * 100);
    }

    public static void reset(View view) {
        view.getBackground().setLevel(0);
    }
}
