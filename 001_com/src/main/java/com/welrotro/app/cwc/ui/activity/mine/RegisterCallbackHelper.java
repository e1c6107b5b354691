package com.welrotro.app.cwc.ui.activity.mine;

/**
 * onCancel never reads its callback, so any value, including null, is accepted.
 */
public final class RegisterCallbackHelper {
    // Default implementation: does nothing
    public static void onCancel(RegisterActivity.RegisterCallback callback) {}
}
