/*
 * Shows a payment sheet that cannot be cancelled from outside, with a title, an amount and a
 * six-dot password display driven by an on-screen numeric keypad. Keypad taps arrive through
 * onItemClick, which appends or removes digits in pressedKeys and refreshes the dot count. The
 * sixth digit schedules submitPassword, which joins the digits and reports them through
 * PayPasswordListener. The close and forget buttons report onCancel and onForget instead. With
 * autoDismiss on, which is the default, each of these outcomes dismisses the dialog before the
 * listener runs.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.AppAdapter;
import com.welrotro.app.cwc.widget.PasswordView;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;

import java.util.Arrays;
import java.util.LinkedList;

public final class PayPasswordDialog {

    public interface PayPasswordListener {

        /**
         * 点击取消按钮
         */
        default void onCancel(BaseDialog dialog) {}

        /**
         * 点击忘记密码按钮
         */
        default void onForget(BaseDialog dialog) {}

        /**
         * 完成输入
         *
         * @param password  输入的密码
         */
        void onComplete(BaseDialog dialog, String password);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> implements BaseAdapter.OnItemClickListener {

        /**
         * Twelve labels laid out row by row in a 3-column grid: digits 1-9, an empty cell at index
         * 9, 0 at index 10, and an empty label at index 11 that PasswordAdapter draws as the
         * delete key. onItemClick indexes this array by adapter position, so the array and the
         * adapter's view types must stay aligned.
         */
        private static final String[] NUMBER_KEYS = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};

        private boolean autoDismiss = true;

        /**
         * 控件
         */
        private final TextView titleView;
        private final ImageView closeView;
        private final TextView moneyView;
        private final PasswordView passwordView;
        private final RecyclerView keyboardView;
        private final TextView forgetView;

        /**
         * 监听器
         */
        @Nullable
        private PayPasswordListener listener;

        /**
         * 密码适配器
         */
        private final PasswordAdapter keyboardAdapter;

        /**
         * Holds the digits entered so far, in order, and never more than six. Its size is the
         * number of dots the PasswordView shows.
         */
        private final LinkedList<String> pressedKeys = new LinkedList<>();

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.pay_password_dialog);
            // Back presses and outside touches cannot close the sheet. Within this class, only the
            // close button, the forget button or a completed entry dismiss it.
            setCancelable(false);

            titleView = findViewById(R.id.tv_pay_title);
            closeView = findViewById(R.id.iv_pay_close);
            moneyView = findViewById(R.id.tv_pay_money);
            passwordView = findViewById(R.id.pw_pay_view);
            keyboardView = findViewById(R.id.rv_pay_list);
            forgetView = findViewById(R.id.tv_forget);

            setOnClickListener(closeView, forgetView);

            // 初始化键盘
            keyboardAdapter = new PasswordAdapter(getContext());
            keyboardAdapter.setData(Arrays.asList(NUMBER_KEYS));
            keyboardAdapter.setOnItemClickListener(this);
            keyboardView.setAdapter(keyboardAdapter);
        }

        private void submitPassword() {

            // When enabled, dismissal happens before the listener sees the password, so the
            // listener runs while the dialog is already closing.
            if (autoDismiss) {
                dismiss();
            }

            StringBuilder password = new StringBuilder();
            // Joins the keys in entry order: taps 1, 2, 3, 4, 5, 6 produce "123456".
            for (String key : pressedKeys) {
                password.append(key);
            }

            if (listener == null) {
                return;
            }
            listener.onComplete(getDialog(), password.toString());
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // The view type decides the action, not the label. That is how the two blank cells at
            // positions 9 and 11 are told apart, through PasswordAdapter.getItemViewType.
            switch (keyboardAdapter.getItemViewType(position)) {
                case PasswordAdapter.TYPE_NORMAL:
                    // A seventh digit is ignored: the break skips both the add and the submit
                    // check, and only the dot count is refreshed.
                    if (pressedKeys.size() < 6) {
                        pressedKeys.add(NUMBER_KEYS[position]);
                    } else {
                        break;
                    }
                    if (pressedKeys.size() == 6) {
                        // Submitted 300 ms later, after the dot count below has been updated to
                        // six.
                        postDelayed(this::submitPassword, 300);
                    }
                    break;
                case PasswordAdapter.TYPE_DELETE:
                    // Delete on an empty entry does nothing, because LinkedList.removeLast would
                    // throw NoSuchElementException on an empty list.
                    if (pressedKeys.size() != 0) {
                        pressedKeys.removeLast();
                    }
                    break;
                case PasswordAdapter.TYPE_EMPTY:
                default:
                    break;
            }
            // 设置当前选中密码个数
            passwordView.setDotCount(pressedKeys.size());
        }

        public Builder setAutoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        public Builder setOnPayPasswordListener(PayPasswordListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置金钱
         */
        public Builder setMoneyRes(@StringRes int id) {
            return setMoney(getString(id));
        }

        public Builder setMoney(CharSequence text) {
            moneyView.setText(text);
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitleRes(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // Close and forget follow the same order: the optional dismiss first, then the
            // matching listener default method, which does nothing unless overridden.
            if (view == closeView) {
                if (autoDismiss) {
                    dismiss();
                }
                if (listener == null) {
                    return;
                }
                listener.onCancel(getDialog());
            } else if (view == forgetView) {
                if (autoDismiss) {
                    dismiss();
                }
                if (listener == null) {
                    return;
                }
                listener.onForget(getDialog());
            }
        }
    }

    public static final class PasswordAdapter extends AppAdapter<String> {

        private static final int TYPE_NORMAL = 0x0000;
        private static final int TYPE_DELETE = 0x0001;
        private static final int TYPE_EMPTY = 0x0002;

        private PasswordAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_DELETE:
                    return new SimpleHolder(R.layout.pay_password_delete_item);
                case TYPE_EMPTY:
                    return new SimpleHolder(R.layout.pay_password_empty_item);
                default:
                    return new NormalHolder();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only positions 9 and 11 are special, matching the empty strings in NUMBER_KEYS.
            // Every other position is a digit key bound by NormalHolder.
            switch (position) {
                case 9:
                    return TYPE_EMPTY;
                case 11:
                    return TYPE_DELETE;
                default:
                    return TYPE_NORMAL;
            }
        }

        @Override
        public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
            // Three columns turn the twelve keys into four rows.
            return new GridLayoutManager(getContext(), 3);
        }

        public final class NormalHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView numberView;

            private NormalHolder() {
                super(R.layout.pay_password_normal_item);
                // The cast assumes the root of the normal item layout is itself a TextView.
                numberView = (TextView) getItemView();
            }

            @Override
            public void onBindView(int position) {
                numberView.setText(getItem(position));
            }
        }
    }
}
