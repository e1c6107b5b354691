/*
 * Static wrappers over android.util.Log. log and debug write at debug level, info at info level, s
 * at verbose level, and error and e at error level.
 */
package app.log;

import android.util.Log;

/**
 * SDK 日志
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String format, Object... args) {
        // With no args the format string is logged as is, so a message containing % is never
        // passed to String.format.
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void s(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        error(tag, format, args);
    }
}
