/*
 * Button handler for the subscription confirmation dialog: confirming starts TaskDetailActivity's
 * subscribe request with the activity and password held by the SubscribeCallback, and cancelling
 * runs only the interface's default cancel behavior.
 */
package com.welrotro.app.cwc.ui.activity.task;

import com.welrotro.app.cwc.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

class SubscribeDialogListener implements MessageDialog.DialogActionListener {
    public final SubscribeCallback callback;
    public SubscribeDialogListener(SubscribeCallback callback) { this.callback = callback; }

    @Override
    public void onCancel(BaseDialog dialog) {
        MessageDialog.DialogActionListener.super.onCancel(dialog);
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        TaskDetailActivity.callSubscribeTask(callback.activity, callback.password);
    }
}
