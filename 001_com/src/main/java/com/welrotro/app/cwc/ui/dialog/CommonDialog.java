/*
 * Reusable dialog with a title, a slot for custom content, and cancel and confirm buttons. Builder
 * is generic in its own subclass type, so setters return the subclass and chained calls keep its
 * extra methods. Both buttons are registered for clicks through the base builder.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.welrotro.app.cwc.R;

/**
 *    desc   : 通用对话框：标题、自定义内容、取消和确定
 */
public final class CommonDialog {

    /**
     * The unchecked casts rely on every subclass passing itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        private final ViewGroup containerLayout;
        private final TextView titleView;
        private final TextView cancelView;
        private final TextView confirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog);
            containerLayout = findViewById(R.id.ll_ui_container);
            titleView = findViewById(R.id.tv_ui_title);
            cancelView = findViewById(R.id.tv_ui_cancel);
            confirmView = findViewById(R.id.tv_ui_confirm);
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        public B setCustomView(int id) {
            // Inflates against the container to get its layout params without attaching the view,
            // then adds it through setCustomView(View).
            return setCustomView(LayoutInflater.from(getContext()).inflate(id, containerLayout, false));
        }

        public B setCustomView(View view) {
            // Index 1 places the view after the container's first child, so the container must
            // already hold at least one child. On repeated calls, each new view goes before the
            // ones added earlier.
            containerLayout.addView(view, 1);
            return (B) this;
        }

        public B setTitle(CharSequence text) {
            titleView.setText(text);
            return (B) this;
        }

        public B setCancel(CharSequence text) {
            cancelView.setText(text);
            return (B) this;
        }

        public B setConfirm(CharSequence text) {
            confirmView.setText(text);
            return (B) this;
        }

        /** 点击按钮后关闭 */
        public void autoDismiss() {
            dismiss();
        }
    }
}
