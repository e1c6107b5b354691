/*
 * Static lookups of app-wide settings. All three read through AppApplication.instance, so none may
 * be called before that instance is set.
 */
package com.welrotro.app.cwc.other;

import android.content.pm.ApplicationInfo;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppApplication;
import com.welrotro.app.cwc.utils.KeyboardUtils;

/**
 *    desc   : App 配置
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** 当前是否为调试模式 */
    public static boolean isDebug() {
        // Tests the debuggable flag in the installed ApplicationInfo, so the result follows how
        // the package was built, not a runtime setting.
        return (AppApplication.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 当前版本名，检查更新时上报 */
    public static String getVersionName() {
        return KeyboardUtils.getVersionName(AppApplication.instance);
    }

    /** 服务器地址：系统属性 cwc.server 优先，否则取资源里的设置 */
    public static String getHostUrl() {
        // A cwc.server system property, when set, replaces the server_url string resource
        // entirely.
        return System.getProperty("cwc.server", AppApplication.instance.getString(R.string.server_url));
    }
}
