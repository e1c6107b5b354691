/*
 * Debug logging switch; debug starts true and nothing here changes it, so debug always writes to
 * logcat.
 */
package util;

import android.util.Log;

/**
 * 搜索库日志
 */
public class LogUtils {
    private static boolean debug = true;

    public static boolean isDebug() {
        return debug;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
