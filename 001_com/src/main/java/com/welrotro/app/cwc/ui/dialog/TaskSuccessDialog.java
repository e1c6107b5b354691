/*
 * Shows a centred, scale-animated dialog with the given message in its text view, and tapping the
 * content area closes it.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

/**
 *    desc   : 自定义弹窗
 */
public final class TaskSuccessDialog {

    public static final class TaskSuccessDialogBuilder extends BaseDialog.Builder<TaskSuccessDialogBuilder> {

        public TaskSuccessDialogBuilder(Context context,String msg) {
            super(context);

            setContentView(R.layout.task_success_dialog);
            setAnimStyle(AnimAction.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            // Only the content container gets a click listener, so onClick dismisses when it
            // receives that id and ignores every other view.
            setOnClickListener(R.id.content_ll);

            TextView contentTv = findViewById(R.id.content_tv);
            contentTv.setText(msg);


        }


        @SingleClick
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.content_ll) {
                dismiss();
            }
        }
    }

}
