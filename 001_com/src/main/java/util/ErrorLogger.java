/*
 * Sends any throwable to logcat at error level under one fixed tag, with its stack trace.
 */
package util;

import android.util.Log;

/**
 * Logs a swallowed error of the SDK under its tag.
 */
public class ErrorLogger {

    public static void log(Throwable e) {
        Log.e("IPDDsp", "error", e);
    }
}
