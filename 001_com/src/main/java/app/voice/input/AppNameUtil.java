/*
 * Returns the host app's label from its ApplicationInfo, turned into a String with String.valueOf.
 */
package app.voice.input;

import android.content.Context;

/**
 * 宿主应用的名称（清单里的应用标签）。
 */
public class AppNameUtil {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
