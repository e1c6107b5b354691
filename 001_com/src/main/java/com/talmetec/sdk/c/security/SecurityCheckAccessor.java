/*
 * Reports whether this app's process is in the foreground, using the application context stored by
 * AdManager.init and the running-process list from ActivityManager. A missing context, service or
 * list gives false instead of an exception.
 */
package com.talmetec.sdk.c.security;

import android.app.ActivityManager;
import android.content.Context;

import com.talmetec.sdk.client.AdManager;

import java.util.List;

/**
 * 运行环境检查
 */
public final class SecurityCheckAccessor {

    private SecurityCheckAccessor() {
    }

    /**
     * 应用进程是否在前台
     */
    public static boolean isAppInForeground() {
        Context context = AdManager.getContext();
        // Before AdManager.init has run there is no context, so the check answers false.
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches only a process whose name equals the package name, so only the main process
            // counts. A process named like "package:remote" never matches, and the method falls
            // through to false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
