/*
 * Builds a bottom-anchored sheet where the user types a free-text remark, with a live character
 * counter, and passes the text to an OnRemarkListener on confirm. The constructor inflates the
 * layout, wires the counter watcher and routes the close and confirm ids to onClick. The listener
 * is attached later through setOnRemarkListener. Confirm reports the remark and then closes the
 * sheet; close only closes it.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

public final class OrderRemarkDialog {

    public interface OnRemarkListener {

        void onConfirm(BaseDialog dialog, String remark);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private EditText remarkEdit;
        private TextView lengthTipsView;
        private OnRemarkListener listener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.order_remark_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            remarkEdit = findViewById(R.id.et_remark);
            lengthTipsView = findViewById(R.id.length_tips_tv);
            remarkEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, so the counter always shows the current length: 12
                    // typed characters read "12/200". The 200 is only display text here, and
                    // nothing in this watcher limits input.
                    lengthTipsView.setText(s.toString().length() + "/200");
                }
            });
            setOnClickListener(R.id.close_iv, R.id.confirml_tv);
        }

        public Builder setOnRemarkListener(OnRemarkListener listener) {
            this.listener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirml_tv:
                    // With no listener set the remark is dropped, but the dialog still closes
                    // because this case falls through into the close case.
                    if (listener != null) {
                        listener.onConfirm(getDialog(), remarkEdit.getText().toString());
                    }
                    // 确认后同样关闭对话框
                case R.id.close_iv:
                    dismiss();
                    break;
            }
        }
    }
}
