/*
 * Builds a two-button message dialog whose title, message and both button labels can be replaced
 * through chained setters. Every click dismisses the dialog first, then tells the
 * DialogActionListener which button was pressed: onConfirm for the confirm view, onCancel for
 * anything else. Without a listener the buttons simply close the dialog.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.welrotro.app.cwc.R;

/**
 *    desc   : 消息对话框：标题、内容、确定和取消
 */
public final class MessageDialog {

    public interface DialogActionListener {

        /** 点击了确定 */
        void onConfirm(BaseDialog dialog);

        /** 点击了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final TextView messageView;
        /**
         * The button views are kept so that their labels can be changed after construction, and so
         * that onClick can tell confirm apart by reference.
         */
        private final TextView confirmView;
        private final TextView cancelView;
        private DialogActionListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            titleView = findViewById(R.id.tv_message_title);
            messageView = findViewById(R.id.tv_message_message);
            confirmView = findViewById(R.id.tv_message_confirm);
            cancelView = findViewById(R.id.tv_message_cancel);
            setOnClickListener(R.id.tv_message_confirm, R.id.tv_message_cancel);
        }

        public Builder setTitle(CharSequence title) {
            titleView.setText(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            cancelView.setText(text);
            return this;
        }

        public Builder setListener(DialogActionListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Dismiss comes first, so it happens whether or not a listener is set; onCancel is a
            // default no-op, so listeners that care only about confirm need not implement it.
            dismiss();
            if (listener == null) {
                return;
            }
            if (view == confirmView) {
                listener.onConfirm(getDialog());
            } else {
                listener.onCancel(getDialog());
            }
        }
    }
}
