/*
 * Builds a list-choice dialog on CommonDialog whose rows carry checkboxes, supporting single or
 * multiple selection within a minimum and maximum count. SelectAdapter owns the selection as a map
 * from row position to item and enforces the maximum on each tap. On confirm the Builder checks
 * the minimum, dismisses the dialog and passes that same map to SelectListener. After each
 * setItems call the Builder waits for one layout pass, then caps the list at three quarters of the
 * screen height or lets it wrap its content.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.AppAdapter;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 *    desc   : 列表选择对话框
 */
public final class SelectDialog {

    public interface SelectListener<T> {

        /**
         * 选择回调
         */
        void onSelect(BaseDialog dialog, HashMap<Integer, T> data);

        /**
         * 取消回调
         */
        default void onCancel(BaseDialog dialog) {}
    }

    public static final class Builder
            extends CommonDialog.Builder<Builder>
            implements View.OnLayoutChangeListener, Runnable {

        private final RecyclerView listView;

        private final SelectAdapter adapter;

        @Nullable
        private SelectListener listener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.select_dialog);

            listView = findViewById(R.id.rv_select_list);
            // Item animations are off, so the notify calls after each tap redraw checkbox state
            // without change animations.
            listView.setItemAnimator(null);

            adapter = new SelectAdapter(getContext());
            listView.setAdapter(adapter);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            final int viewId = view.getId();

            if (viewId == R.id.tv_ui_confirm) {

                final HashMap<Integer, Object> data = adapter.getSelectedItems();
                // With the default minimum of 1, confirming with nothing selected shows the
                // formatted hint and keeps the dialog open, and the listener is not called.
                if (data.size() < adapter.getMinCount()) {
                    ToastUtils.show(String.format(getString(R.string.select_min_hint), adapter.getMinCount()));
                    return;
                }

                // 关闭对话框
                autoDismiss();

                if (listener == null) {
                    return;
                }
                //noinspection unchecked
                listener.onSelect(getDialog(), data);

            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (listener == null) {
                    return;
                }
                listener.onCancel(getDialog());
            }
        }

        /**
         * {@link View.OnLayoutChangeListener}
         */

        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
            // The listener removes itself before posting, so the height check runs once per
            // setItems call, even though run() triggers another layout when it sets new params.
            listView.removeOnLayoutChangeListener(this);
            post(this);
        }

        public Builder setItems(List list) {
            adapter.setData(list);
            // 计算 RecyclerView 最佳高度
            listView.addOnLayoutChangeListener(this);
            return this;
        }

        public Builder setItemsRes(int... ids) {
            List<String> items = new ArrayList<>(ids.length);
            for (int id : ids) {
                items.add(getString(id));
            }
            return setItems(items);
        }

        public Builder setItemsArray(String... items) {
            return setItems(Arrays.asList(items));
        }

        @Override
        public void run() {
            final ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // 如果 item 高度总和大于了最大显示高度，就重新规定高度
            if (listView.getHeight() > getScreenHeight() / 4 * 3) {
                // Both early returns skip setLayoutParams when the height already has the wanted
                // value, which avoids a needless relayout.
                if (layoutParams.height == getScreenHeight() / 4 * 3) {
                    return;
                }
                layoutParams.height = getScreenHeight() / 4 * 3;
            } else {
                if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    return;
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            listView.setLayoutParams(layoutParams);
        }

        /**
         * 获取设备屏幕高度
         */
        private int getScreenHeight() {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            return displayMetrics.heightPixels;
        }

        /**
         * 设置选择监听
         */
        public Builder setOnSelectListener(SelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            adapter.setMaxCount(maxCount);
            return this;
        }

        public Builder setMinCount(int minCount) {
            adapter.setMinCount(minCount);
            return this;
        }

        public Builder setSelected(int... position) {
            adapter.selectPositions(position);
            return this;
        }

        /**
         * Makes the list single choice by setting both the maximum and the minimum to 1.
         */
        public Builder resetLimits() {
            adapter.resetLimits();
            return this;
        }
    }

    /**
     * 选择适配器
     */
    public static final class SelectAdapter extends AppAdapter<Object> implements BaseAdapter.OnItemClickListener {

        /**
         * The defaults allow any number of picks, with at least one required on confirm.
         */
        private int maxCount = Integer.MAX_VALUE;

        private int minCount = 1;

        /**
         * Keyed by adapter position, with the item at that position as the value. The same map is
         * handed to the listener on confirm.
         */
        @SuppressLint("UseSparseArrays")
        private final HashMap<Integer, Object> selectedItems = new HashMap<>();

        private SelectAdapter(Context context) {
            super(context);
            setOnItemClickListener(this);
        }

        @NonNull
        @Override
        public CheckItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CheckItemHolder();
        }

        private void selectPositions(int... positions) {
            for (int position : positions) {
                // Preset picks bypass both limits, and one full refresh redraws every checkbox.
                selectedItems.put(position, getItem(position));
            }
            notifyDataSetChanged();
        }

        private void resetLimits() {
            setMaxCount(1);
            setMinCount(1);
        }

        private void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        private void setMinCount(int minCount) {
            this.minCount = minCount;
        }

        private int getMinCount() {
            return minCount;
        }

        private HashMap<Integer, Object> getSelectedItems() {
            return selectedItems;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Tapping a selected row unselects it, except in single choice (maximum and minimum
            // both 1), where the last pick cannot be cleared.
            if (selectedItems.containsKey(position)) {
                if (isSingleChoice()) {
                    return;
                }
                selectedItems.remove(position);
            } else {
                // With a maximum of 1, a new tap replaces the old pick: the map is cleared first,
                // so the size check below passes. With maxCount 3 and two picks, a third tap is
                // accepted and a fourth is rejected with the max hint.
                if (maxCount == 1) {
                    selectedItems.clear();
                    notifyDataSetChanged();
                }
                if (selectedItems.size() >= maxCount) {
                    ToastUtils.show(String.format(getString(R.string.select_max_hint), maxCount));
                    return;
                }
                selectedItems.put(position, getItem(position));
            }
            // Only the tapped row is redrawn here; the single-choice clear above has already
            // refreshed all rows.
            notifyItemChanged(position);
        }

        private boolean isSingleChoice() {
            return maxCount == 1 && minCount == 1;
        }

        public final class CheckItemHolder extends ViewHolder {

            private final TextView textView;
            private final CheckBox checkBox;

            public CheckItemHolder() {
                super(R.layout.select_item);
                textView = (TextView) findViewById(R.id.tv_select_text);
                checkBox = (CheckBox) findViewById(R.id.tv_select_checkbox);
            }

            @Override
            public void onBindView(int position) {
                textView.setText(getItem(position).toString());
                checkBox.setChecked(selectedItems.containsKey(position));
                // In single choice the checkbox only stops taking clicks, while in multiple choice
                // it is disabled. In both cases the selection changes through the row click
                // handled by onItemClick.
                if (maxCount == 1) {
                    checkBox.setClickable(false);
                } else {
                    checkBox.setEnabled(false);
                }
            }
        }
    }
}
