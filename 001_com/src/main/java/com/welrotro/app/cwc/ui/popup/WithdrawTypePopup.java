/*
 * Builds a full-width white popup that lists withdraw-type options as text rows and marks one row
 * as selected. The builder owns a WithdrawTypeAdapter and listens for its row taps. A tap can
 * dismiss the popup; if a listener is set, the tap also stores its position in the adapter's
 * selectedPosition, rebinds all rows and then calls that listener. At bind time the adapter reads
 * selectedPosition to pick each row's text color and decide whether to attach the check icon. So
 * the highlighted row follows the last recorded position, starting at row 0.
 */
package com.welrotro.app.cwc.ui.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 列表弹窗
 */
public final class WithdrawTypePopup {

    public interface OnItemClickListener<T> {

        void onItemClick(BasePopupWindow popupWindow, int position, T data);
    }

    public static final class Builder
            extends BasePopupWindow.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private final WithdrawTypeAdapter adapter;

        @Nullable
        private OnItemClickListener listener;

        /**
         * Defaults to true, so a tap closes the popup unless setAutoDismiss(false) is called.
         */
        private boolean autoDismiss = true;

        public Builder(Context context) {
            super(context);

            RecyclerView recyclerView = new RecyclerView(context);
            // Matches the parent's width with wrap-content height; the white background fills that
            // area, since no arrow drawable is applied here.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setBackgroundResource(R.color.white);
            setContentView(recyclerView);

            adapter = new WithdrawTypeAdapter(getContext());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Runs before the selection update and the listener call, so when autoDismiss is on
            // both happen after the window is dismissed.
            if (autoDismiss) {
                dismiss();
            }
            if (listener == null) {
                return;
            }

            // notifyDataSetChanged rebinds every row, so the previously selected row loses its
            // highlight and icon while the tapped row gains them.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            listener.onItemClick(getPopupWindow(), position, adapter.getItem(position));
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        @Override
        public Builder setGravity(int gravity) {
            // 居中显示时指定动画样式
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                setAnimStyle(com.hjq.base.action.AnimAction.ANIM_SCALE);
            }
            return super.setGravity(gravity);
        }

        public Builder setData(List data) {
            adapter.setData(data);
            return this;
        }

        public Builder setDataIds(int... ids) {
            List list = new ArrayList(ids.length);
            for (int id : ids) {
                list.add(getString(id));
            }
            return setData(list);
        }

        public Builder setDataStrings(String... strings) {
            return setData(Arrays.asList(strings));
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public static final class WithdrawTypeAdapter extends AppAdapter<Object> {

        /**
         * Starts at 0, so the first item shows as selected before any tap; only the builder's
         * click handler writes it.
         */
        private int selectedPosition = 0;
        private final Drawable checkIcon;

        private WithdrawTypeAdapter(Context context) {
            super(context);
            // setCompoundDrawables draws with the drawable's current bounds, so setting them to
            // the intrinsic size here makes the icon appear at its natural size. One Drawable
            // instance is shared by every row that shows it.
            checkIcon = context.getDrawable(R.drawable.arrow_withdraw_fail_ic);
            checkIcon.setBounds(0, 0, checkIcon.getIntrinsicWidth(), checkIcon.getIntrinsicHeight());
        }

        @NonNull
        @Override
        public WithdrawTypeAdapter.TextHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new TextHolder();
        }

        public final class TextHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView textView;

            public TextHolder() {
                super(new TextView(WithdrawTypeAdapter.this.getContext()));
                textView = (TextView) getItemView();
                textView.setTextColor(getColor(R.color.color_333333));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_font_15sp));
                // Fixes each row's height at public_36mm and keeps the text vertically centered
                // within it.
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.public_36mm)));
            }

            @Override
            public void onBindView(int position) {
                // Color and icon are both set on every bind because holders are reused; without
                // the unselected branches, a reused holder could keep the selected styling.
                textView.setTextColor(position == selectedPosition ? getResources().getColor(R.color.app_color) : getResources().getColor(R.color.color_333333));
                textView.setCompoundDrawables(null, null, position == selectedPosition ? checkIcon : null, null);
                textView.setText(getItem(position).toString());
                // Top padding goes only on the first row and bottom padding only on the last, each
                // public_6mm; a single item gets both. With three items, row 0 gets top padding,
                // row 2 gets bottom padding and row 1 gets neither.
                textView.setPaddingRelative(
                        (int) getResources().getDimension(R.dimen.public_12mm),
                        position == 0 ? (int) getResources().getDimension(R.dimen.public_6mm) : 0,
                        (int) getResources().getDimension(R.dimen.public_12mm),
                        position == getData().size() - 1 ? (int) getResources().getDimension(R.dimen.public_6mm) : 0
                );
            }
        }
    }
}
