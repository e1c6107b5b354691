/*
 * Builds a popup window whose content is a RecyclerView of text rows, framed by a white arrow
 * background that points up. The builder owns one ListAdapter and registers itself as that
 * adapter's click listener. It turns each row tap into an optional dismiss, followed by a call to
 * the caller's OnItemClickListener with the popup window, the position and the item. Data goes in
 * through setData; setDataIds and setDataStrings build a List and forward it there. Each row shows
 * its item's toString().
 */
package com.welrotro.app.cwc.ui.popup;

import android.content.Context;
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
import com.welrotro.app.cwc.other.ArrowDrawable;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 列表弹窗
 */
public final class ListPopup {

    /**
     * Callback that receives the popup window, the tapped position and the item at that position;
     * the builder holds it as a raw type, so T is not checked.
     */
    public interface OnItemClickListener<T> {

        void onItemClick(BasePopupWindow popupWindow, int position, T data);
    }

    public static final class Builder
            extends BasePopupWindow.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private final ListAdapter adapter;

        /**
         * Stays null until setOnItemClickListener is called; until then a tap can only dismiss the
         * popup, and only when autoDismiss is on.
         */
        @Nullable
        private OnItemClickListener listener;

        /**
         * Defaults to true, so a tap closes the popup unless setAutoDismiss(false) is called.
         */
        private boolean autoDismiss = true;

        public Builder(Context context) {
            super(context);

            RecyclerView recyclerView = new RecyclerView(context);
            // Wrap-content on both axes lets the popup size itself to its widest row and its row
            // count.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(recyclerView);

            adapter = new ListAdapter(getContext());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);

            // The arrow background is applied to the RecyclerView itself, pointing up from its
            // horizontal center, with an arrow height of dp_10.
            new ArrowDrawable.Builder(context)
                    .setArrowOrientation(Gravity.TOP)
                    .setArrowGravity(Gravity.CENTER)
                    .setArrowHeight((int) getResources().getDimension(R.dimen.dp_10))
                    .setBackgroundColor(0xFFFFFFFF)
                    .apply(recyclerView);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Dismissal runs before the listener call, so when autoDismiss is on the listener
            // receives a window that is already dismissed.
            if (autoDismiss) {
                dismiss();
            }
            if (listener == null) {
                return;
            }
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

        /**
         * Resolves each string resource id in argument order; an empty argument list yields an
         * empty list.
         */
        public Builder setDataIds(int... ids) {
            List list = new ArrayList(ids.length);
            for (int id : ids) {
                list.add(getString(id));
            }
            return setData(list);
        }

        public Builder setDataStrings(String... strings) {
            // Arrays.asList gives a fixed-size list backed by the varargs array.
            return setData(Arrays.asList(strings));
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public static final class ListAdapter extends AppAdapter<Object> {

        private ListAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ListAdapter.TextHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ListAdapter.TextHolder();
        }

        /**
         * Each row is a bare TextView created in code; it is styled once here and padded again on
         * every bind.
         */
        public final class TextHolder extends com.hjq.base.BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView textView;

            public TextHolder() {
                super(new TextView(ListAdapter.this.getContext()));
                textView = (TextView) getItemView();
                textView.setTextColor(getColor(R.color.black50));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
            }

            @Override
            public void onBindView(int position) {
                textView.setText(getItem(position).toString());
                // Only the first row gets dp_12 top padding, so the list has extra space above it;
                // every row gets dp_12 start and end padding and dp_10 bottom padding.
                textView.setPaddingRelative(
                        (int) getResources().getDimension(R.dimen.dp_12),
                        position == 0 ? (int) getResources().getDimension(R.dimen.dp_12) : 0,
                        (int) getResources().getDimension(R.dimen.dp_12),
                        (int) getResources().getDimension(R.dimen.dp_10)
                );
            }
        }
    }
}
