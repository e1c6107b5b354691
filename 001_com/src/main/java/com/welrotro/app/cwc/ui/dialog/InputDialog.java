/*
 * Builds a text input dialog inside CommonDialog's frame, placing its own layout as the custom
 * view and reading the entered text on click. An optional regular expression gates confirmation: a
 * mismatch shows a toast and leaves the dialog open with the text intact. Cancel and a successful
 * confirm both go through autoDismiss before the listener is called.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.welrotro.app.cwc.R;

/**
 *    desc   : 输入对话框
 */
public final class InputDialog {

    public interface InputDialogListener {

        /** 点击确定，content 为输入的内容 */
        void onConfirm(BaseDialog dialog, String content);

        /** 点击取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final EditText inputView;
        private String inputRegex;
        private InputDialogListener listener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.input_dialog);
            inputView = findViewById(R.id.tv_input_message);
        }

        public Builder setHint(CharSequence text) {
            inputView.setHint(text);
            return this;
        }

        public Builder setContent(CharSequence text) {
            inputView.setText(text);
            // Puts the cursor after the last character so typing continues the given text.
            if (text != null) {
                inputView.setSelection(inputView.getText().length());
            }
            return this;
        }

        /** 输入内容须匹配的正则，确定时检查 */
        public Builder setInputRegex(String regex) {
            inputRegex = regex;
            return this;
        }

        public Builder setListener(InputDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            String content = inputView.getText().toString();
            // The text is read first for either button; ids other than tv_ui_confirm and
            // tv_ui_cancel fall through both branches and do nothing.
            if (view.getId() == R.id.tv_ui_confirm) {
                // String.matches must cover the whole input, e.g. the pattern \d{6} accepts 123456
                // but not 123456a; with no pattern any text, even an empty one, is accepted.
                if (inputRegex != null && !content.matches(inputRegex)) {
                    ToastUtils.show(getString(R.string.input_format_error));
                    return;
                }
                autoDismiss();
                if (listener != null) {
                    listener.onConfirm(getDialog(), content);
                }
            } else if (view.getId() == R.id.tv_ui_cancel) {
                autoDismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            }
        }
    }
}
