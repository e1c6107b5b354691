/*
 * Writes a warning to the platform log under a fixed tag.
 */
package com.talmetec.sdk.debug;

import android.util.Log;

/**
 * 调试模式下的提示
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void warn(String msg) {
        Log.w("TalmetecSdk", msg);
    }
}
