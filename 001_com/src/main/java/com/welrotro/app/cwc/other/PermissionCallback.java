/*
 * Base for permission requests: subclasses handle the grant. A denial always shows a toast, with
 * separate text for permanent denial, which must be undone in system settings, and for a plain
 * refusal.
 */
package com.welrotro.app.cwc.other;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 *    desc   : 权限申请回调：授予由调用方处理，被拒绝时提示用户
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            ToastUtils.show("权限已被永久拒绝，请在系统设置中手动授予");
        } else {
            ToastUtils.show("授权失败，请正确授予权限");
        }
    }
}
