package com.welrotro.app.cwc.ui.activity.task;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.ui.dialog.MessageDialog;

import q3.a_2;
import q3.e_2;

/**
 * Handles the pay-password check for subscribing. On success it asks for confirmation and keeps
 * the password so the subscribe request can resend it.
 */
class SubscribeCallback extends a_2<HttpData> {
    public final TaskDetailActivity activity;
    public final String password;
    public SubscribeCallback(TaskDetailActivity activity, e_2 owner, String password) {
        super(owner);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void O(HttpData data) {
        if (data.isRequestSucceed()) {
            // The 100-point cost is fixed text in the message. Nothing here reads it from the
            // task.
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
