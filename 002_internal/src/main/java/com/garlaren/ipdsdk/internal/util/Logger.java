/*
 * Writes every line under the single tag IPD and puts the caller's tag into the message. debug
 * checks SdkConfig's debug flag on each call, while error and exception always log.
 */
package com.garlaren.ipdsdk.internal.util;

import android.util.Log;

import com.garlaren.ipdsdk.internal.config.SdkConfig;

/**
 * SDK log, written only in debug mode (errors always).
 */
public class Logger {

    public static final String TAG = "IPD";

    public static void debug(String tag, String msg) {
        if (SdkConfig.getInstance().isDebug()) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(TAG, tag + ": " + msg, tr);
    }

    public static void exception(Throwable tr) {
        Log.e(TAG, "exception", tr);
    }
}
