/*
 * Handles the reply to the pay-password check that TaskDetailActivity posts before subscribing. If
 * the check succeeds, it opens a confirmation dialog, and confirming it (through
 * SubscribeDialogListener) sends the subscribe request with the same password. If the check fails,
 * it only shows the server's message.
 */
package com.welrotro.app.cwc.ui.activity.task;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.ui.dialog.MessageDialog;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

class SubscribeCallback extends HttpCallback<HttpData> {
    public final TaskDetailActivity activity;
    /**
     * Kept so the password that was just verified can be sent again with the subscribe request.
     */
    public final String password;
    public SubscribeCallback(TaskDetailActivity activity, OnHttpListener owner, String password) {
        super(owner);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSucceed(HttpData data) {
        if (data.isSuccess()) {
            new MessageDialog.Builder(activity.getActivity())
                    .setTitle("任务预约")
                    .setMessage("确定使用100的积分预约此任务？")
                    .setConfirm("确认")
                    .setCancel(activity.getString(R.string.common_cancel))
                    .setListener(new SubscribeDialogListener(this))
                    .show();
        } else {
            activity.toast(data.getMessage());
        }
    }
}
