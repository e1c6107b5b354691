/*
 * Shows a non-cancelable agreement dialog with disagree and agree buttons, then dismisses it and
 * reports the choice to the listener as a number.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.View;

import com.hjq.base.BaseDialog;
import com.welrotro.app.cwc.R;

/**
 *    desc   : 首次打开 App 的协议弹窗：1 不同意并退出，2 同意
 */
public final class FirstDialog {

    public interface FirstDialogListener {

        void onChoice(int index);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private FirstDialogListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.first_dialog);
            // Back presses and outside touches cannot close it, so one of the two buttons must be
            // pressed.
            setCancelable(false);
            setOnClickListener(R.id.tv_first_disagree, R.id.tv_first_agree);
        }

        public Builder setListener(FirstDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            if (listener == null) {
                return;
            }
            // Any click other than agree maps to 1, so the two registered buttons give 1 for
            // disagree and 2 for agree.
            listener.onChoice(view.getId() == R.id.tv_first_agree ? 2 : 1);
        }
    }
}
