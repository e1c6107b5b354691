package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.config.IToastInterceptor;

/**
 * Stand-in for the Toast framework (not served): shows the text in an Android Toast, always on the
 * main thread.
 */
public final class ToastUtils {

    private static Application application;
    private static IToastInterceptor interceptor;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setInterceptor(IToastInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    public static void show(CharSequence text) {
        if (application == null || text == null || text.length() == 0) {
            return;
        }
        if (interceptor != null && interceptor.intercept(text)) {
            return;
        }
        // The duration is always LENGTH_SHORT here, but the Toast framework shows long text for
        // longer.
        HANDLER.post(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int id) {
        if (application == null) {
            return;
        }
        show(application.getString(id));
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }
}
