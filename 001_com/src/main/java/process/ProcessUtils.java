/*
 * Finds the current process name in three steps: the cached or host-given name, then
 * Application.getProcessName on Android P and later, then this pid matched in ActivityManager's
 * running processes. Only a non-empty answer is cached, so a failed lookup is tried again on the
 * next call.
 */
package process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtils {

    // 当前进程名：宿主通过setMainProcessName告知，或首次查询后缓存
    private static volatile String processName;

    private ProcessUtils() {
    }

    /**
     * 宿主在主进程中直接告知进程名，之后不再向系统查询
     */
    public static void setMainProcessName(String name) {
        // Overwrites the cache. A null or empty name makes the next getProcessName query the
        // system again.
        processName = name;
    }

    /**
     * @return 当前进程名，查询失败时为null
     */
    public static String getProcessName(Context context) {
        String name = processName;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            name = queryActivityManager(context);
        }
        if (!TextUtils.isEmpty(name)) {
            processName = name;
        }
        return name;
    }

    private static String queryActivityManager(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        // Returns null when the service, the process list or a matching pid is missing.
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
