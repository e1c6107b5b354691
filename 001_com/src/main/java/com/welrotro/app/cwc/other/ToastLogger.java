/*
 * Logs where each toast was raised, and only when AppConfig.isDebug() is true. It walks the
 * current stack to find the first frame outside ToastUtils and ToastAction, then logs that frame's
 * file, line and the toast text under the "ToastUtils" tag. It returns false on every path, so the
 * toast itself is never blocked.
 */
package com.welrotro.app.cwc.other;

import com.hjq.toast.ToastUtils;
import com.hjq.toast.config.IToastInterceptor;

import action.ToastAction;

import timber.log.Timber;

public final class ToastLogger implements IToastInterceptor {

    @Override
    public boolean intercept(CharSequence charSequence) {
        if (!AppConfig.isDebug()) { // 调试模式才开启此功能
            return false;
        }
        // A fresh Throwable captures the stack at this point; the loop starts at index 2 to skip
        // the first two frames.
        final StackTraceElement[] traceElementArray = new Throwable().getStackTrace();
        for (int i = 2; traceElementArray.length > 2 && i < traceElementArray.length; i++) {
            StackTraceElement element = traceElementArray[i];
            int lineNumber = element.getLineNumber();
            String className = element.getClassName();
            // 找到第一个不属于 Toast 框架的调用位置，打印出 Toast 的来源
            if (lineNumber > 0 && !className.startsWith(ToastUtils.class.getName()) && !className.startsWith(ToastAction.class.getName())) {
                Timber.tag("ToastUtils");
                Timber.i("(" + element.getFileName() + ":" + lineNumber + ") " + charSequence.toString());
                return false;
            }
        }
        return false;
    }
}
