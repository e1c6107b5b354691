/*
 * Runs work on the main thread through one lazily created Handler on the main Looper. post and
 * postDelayed always queue the work. run executes at once when the caller is already on the main
 * thread.
 */
package com.talmetec.sdk.common.runtime;

import android.os.Handler;
import android.os.Looper;

/**
 * 切到主线程执行
 */
public final class MainThreadPoster {

    private static Handler mainHandler;

    private MainThreadPoster() {
    }

    public static synchronized Handler getMainHandler() {
        // Synchronized, so the Handler is created once even when the first calls arrive
        // concurrently.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }

    /**
     * 已在主线程时直接执行
     */
    public static void run(Runnable runnable) {
        // On the main thread the runnable runs synchronously, ahead of anything already queued,
        // unlike post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
