/*
 * Keeps the host's context in a static field for code that has no context of its own.
 */
package com.fenneLin.app;

import android.content.Context;

/**
 * 宿主应用的上下文（YmLoadManager.init 时记下）
 */
public final class AppContextHolder {

    private static Context context;

    private AppContextHolder() {
    }

    public static void setContext(Context ctx) {
        // Prefers the application context so that no activity is kept alive; ctx must be non-null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
