/*
 * Thin wrapper applying one ImmersionBar setting to an activity.
 */
package com.welrotro.app.cwc.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 *    desc   : 沉浸式状态栏工具
 */
public final class ImmersiveUtils {

    private ImmersiveUtils() {
    }

    /**
     * 在页面已有的状态栏配置上打开软键盘适配：沉浸式下键盘弹出时内容随之上移，网页中的输入框不被遮挡
     */
    public static void applyTo(Activity activity) {
        // init applies the chained settings, so it must come last.
        ImmersionBar.with(activity)
                .keyboardEnable(true)
                .init();
    }
}
