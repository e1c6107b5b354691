/*
 * Holds a static time-event hook whose body ignores its arguments.
 */
package com.welrotro.app.cwc.ui.dialog;

import com.hjq.base.BaseDialog;

public final class DialogHelper3 {

    /**
     * 默认空实现，不做任何处理
     */
    public static void handleTimeEvent(DateDialog.OnDateSetListener listener, BaseDialog dialog) {}
}
