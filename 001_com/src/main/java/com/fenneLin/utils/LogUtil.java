/*
 * Thin wrappers over android.util.Log for debug messages and for error messages with a throwable.
 */
package com.fenneLin.utils;

import android.util.Log;

/**
 * 日志
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
