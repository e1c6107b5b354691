/*
 * Opens a server page in BrowserActivity by joining the given path onto AppConfig's host URL.
 */
package com.welrotro.app.cwc.utils;

import android.content.Context;

import com.welrotro.app.cwc.other.AppConfig;
import com.welrotro.app.cwc.ui.activity.BrowserActivity;

/**
 *    desc   : 打开服务器上的 H5 页面（协议、攻略），path 相对于服务器地址；页面标题由网页自己给出
 */
public final class H5Launcher {

    private H5Launcher() {
    }

    public static void start(Context context, String path, String title) {
        // Plain string concatenation, so the path must supply any slash the host URL lacks.
        BrowserActivity.launchUrl(context, AppConfig.getHostUrl() + path);
    }
}
