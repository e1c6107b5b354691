/*
 * Builds a single-field text entry dialog on top of CommonDialog. The caller can preset text, hint
 * and an input regex, and receives either the typed string or a cancel through OnInputListener.
 * Once the dialog is shown, the keyboard is raised after a delay. Pressing the keyboard's done
 * action is handled exactly like tapping confirm. Both buttons call autoDismiss() before they
 * notify the listener.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.RegexEditText;

public final class PartInDialog {

    public interface OnInputListener {

        void onCancel(BaseDialog dialog);

        void onConfirm(BaseDialog dialog, String content);
    }

    /**
     * Registers itself as the editor-action listener and, through addOnShowListener(this), as the OnShowListener
     * whose onShow(...) schedules the keyboard.
     */
    public static final class Builder extends CommonDialog.Builder<Builder> implements BaseDialog.OnShowListener, TextView.OnEditorActionListener {

        @Nullable
        private OnInputListener listener;

        /**
         * 输入框控件
         */
        private final RegexEditText inputView;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.part_in_dialog);

            inputView = findViewById(R.id.tv_input_message);

            inputView.setOnEditorActionListener(this);
            addOnShowListener(this);
        }

        private void showKeyboard() {
            showKeyboard(inputView);
        }


        @Override
        public void onShow(BaseDialog dialog) {
            // Waits 500 ms after the show event before asking for the keyboard on inputView,
            // instead of requesting it inside the show callback.
            postDelayed(() -> showKeyboard(), 500);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            final int viewId = view.getId();

            if (viewId == R.id.tv_ui_confirm) {
                // 关闭对话框
                autoDismiss();
                // Dismissal happens first, so the dialog closes even when no listener is set. A
                // null Editable is reported to the listener as an empty string.
                if (listener == null) {
                    return;
                }
                Editable text = inputView.getText();
                listener.onConfirm(getDialog(), text != null ? text.toString() : "");

            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (listener == null) {
                    return;
                }
                listener.onCancel(getDialog());
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 监听软键盘的完成事件
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Goes through onClick with the confirm view, so keyboard submission uses the same
                // dismissal and listener path as the button. Returning true consumes the action.
                onClick(findViewById(R.id.tv_ui_confirm));
                return true;
            }
            // Other IME actions are left to the default handling.
            return false;
        }

        /**
         * 设置输入内容
         */
        public Builder setTextRes(@StringRes int id) {
            return setText(getString(id));
        }

        public Builder setText(CharSequence text) {
            inputView.setText(text);
            // 先把光标置于末端，然后获取焦点才能将光标放置于末端
            final Editable editText = inputView.getText();
            if (editText == null) return this;
            // The cursor is moved only when there is text. For example, setText("abc") gives a
            // length of 3, focuses the field and places the cursor after "c". Empty text leaves
            // focus and selection untouched.
            final int selectionStart = editText.length();
            if (selectionStart <= 0) {
                return this;
            }
            inputView.requestFocus();
            // 设置光标放置于末端
            inputView.setSelection(selectionStart);

            return this;
        }

        /**
         * 设置提示
         */
        public Builder setHintRes(@StringRes int id) {
            return setHint(getString(id));
        }

        public Builder setHint(CharSequence text) {
            inputView.setHint(text);
            return this;
        }

        public Builder setRegex(String extra) {
            // Hands the pattern to the RegexEditText field unchanged.
            inputView.setInputRegex(extra);
            return this;
        }

        /**
         * 设置底按钮监听
         */
        public Builder setOnInputListener(OnInputListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
