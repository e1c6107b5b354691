/*
 * Runs Runnables posted immediately or with a delay on one background looper thread shared across
 * the process. Every public call goes through getHandler, which creates and starts the thread on
 * first use under the class lock, so callers need no setup step.
 */
package com.talmetec.sdk.common.runtime;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundThread extends HandlerThread {
    private static BackgroundThread instance;
    private static Handler handler;

    private BackgroundThread() {
        super("bg.tasks", android.os.Process.THREAD_PRIORITY_DEFAULT);
    }

    public static Handler getHandler() {
        synchronized (BackgroundThread.class) {
            ensureStarted();
            return handler;
        }
    }

    public static void cancel(Runnable r) {
        getHandler().removeCallbacks(r);
    }

    /**
     * 延时执行
     */
    public static void postDelayed2(Runnable r, long delay) {
        getHandler().postDelayed(r, delay);
    }

    public static void post2(Runnable r) {
        getHandler().post(r);
    }

    private static void ensureStarted() {
        if (instance == null) {
            instance = new BackgroundThread();
            instance.start();
            // getLooper waits until the started thread has prepared its looper, so the handler is
            // bound before any caller receives it.
            handler = new Handler(instance.getLooper());
        }
    }
}
