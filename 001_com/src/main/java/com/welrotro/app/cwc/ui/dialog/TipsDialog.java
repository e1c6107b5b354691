/*
 * Builds a non-cancelable tip dialog with an icon and a message that closes itself after a delay.
 * The builder is its own Runnable: show posts it on the message view with the current duration,
 * and run dismisses the dialog.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.welrotro.app.cwc.R;

/**
 *    desc   : 提示对话框：图标和一句提示，显示一段时间后自动消失
 */
public final class TipsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements Runnable {

        private final ImageView iconView;
        private final TextView messageView;
        /**
         * Delay in milliseconds before the dialog closes, read only when show posts the runnable,
         * so setDuration must come before show.
         */
        private int duration = 2000;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.tips_dialog);
            // With cancel disabled, the timed run is what closes it unless the caller dismisses
            // it.
            setCancelable(false);
            iconView = findViewById(R.id.iv_tips_icon);
            messageView = findViewById(R.id.tv_tips_message);
        }

        public Builder setIcon(int id) {
            iconView.setImageResource(id);
            return this;
        }

        public Builder setMessage(int id) {
            return setMessage(getContext().getString(id));
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // The delay counts from show, e.g. the default 2000 closes the dialog two seconds
            // after it appears.
            messageView.postDelayed(this, duration);
            return dialog;
        }

        @Override
        public void run() {
            dismiss();
        }
    }
}
