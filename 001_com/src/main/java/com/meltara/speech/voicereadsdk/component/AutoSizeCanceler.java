/*
 * Keeps one static flag for the whole process: stop sets it, restart clears it and isStopped reads
 * it, so all pages share one state.
 */
package com.meltara.speech.voicereadsdk.component;

import android.app.Activity;

/**
 * 广告页不做屏幕适配：stop 记下当前页，restart 恢复。
 */
public class AutoSizeCanceler {

    private static boolean stopped;

    public static void stop(Activity activity) {
        stopped = true;
    }

    public static void restart() {
        stopped = false;
    }

    public static boolean isStopped() {
        return stopped;
    }
}
