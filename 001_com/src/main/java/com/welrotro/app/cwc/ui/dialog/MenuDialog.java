/*
 * Builds a bottom-aligned dialog that lists arbitrary items in a RecyclerView above a separate
 * cancel button. setList hands the items to the private MenuAdapter, which shows each item through
 * String.valueOf, so any object with a useful toString can be an entry. An item tap dismisses the
 * dialog and passes the position and the item itself to the MenuSelectListener; cancel dismisses
 * and calls onCancel. The listener and the list are raw types, so the caller must keep the
 * listener's type argument consistent with the list elements.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;

import java.util.List;

/**
 *    desc   : 菜单选择对话框：底部弹出的一列选项和取消
 */
public final class MenuDialog {

    public interface MenuSelectListener<T> {

        /** 选择了某一项 */
        void onSelected(BaseDialog dialog, int position, T item);

        /** 点击了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> implements BaseAdapter.OnItemClickListener {

        private final MenuAdapter adapter;
        @SuppressWarnings("rawtypes")
        private MenuSelectListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            setGravity(Gravity.BOTTOM);
            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new MenuAdapter(context);
            // The builder is the adapter's item click listener, which routes item taps to
            // onItemClick.
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            // Only the cancel id is registered, so onClick handles cancel alone while items go
            // through the adapter listener.
            setOnClickListener(R.id.tv_menu_cancel);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public Builder setList(List data) {
            adapter.setData(data);
            return this;
        }

        public Builder setListener(MenuSelectListener<?> listener) {
            this.listener = listener;
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Dismisses before notifying; the item is fetched from the adapter at the tapped
            // position and passed on through an unchecked cast to the listener's type.
            dismiss();
            if (listener != null) {
                listener.onSelected(getDialog(), position, adapter.getItem(position));
            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_menu_cancel) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            }
        }
    }

    /**
     * Typed on Object so that any item type can be listed; it supplies only the view holder.
     */
    private static final class MenuAdapter extends AppAdapter<Object> {

        private MenuAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

            private final TextView textView;

            ViewHolder() {
                super(R.layout.menu_item);
                textView = findViewById(R.id.tv_menu_text);
            }

            @Override
            public void onBindView(int position) {
                // String.valueOf shows a null item as the text null rather than throwing, and
                // otherwise uses the item's toString.
                textView.setText(String.valueOf(getItem(position)));
            }
        }
    }
}
