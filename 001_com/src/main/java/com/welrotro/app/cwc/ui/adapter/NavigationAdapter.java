/*
 * Drives a home navigation bar of icon-and-title items laid out in a single grid row, tracking one
 * selected position that the rows render as their selected state. A tap on a new position asks the
 * optional OnNavigationSelectListener, which can veto the change by returning false; with no
 * listener the selection always moves. setSelectedPosition moves the selection without asking.
 * Each change calls notifyDataSetChanged so that every row rebinds and both the old and new
 * selections redraw.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.hjq.base.BaseAdapter;

/**
 *    desc   : 首页导航栏适配器
 */
public final class NavigationAdapter extends AppAdapter<NavigationAdapter.NavigationItem>
        implements BaseAdapter.OnItemClickListener {

    /**
     * Starts at the first item, and nothing here checks it against the item count.
     */
    private int selectedPosition = 0;

    @Nullable
    private OnNavigationSelectListener listener;

    public NavigationAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count equals the item count at the moment this is called, which puts every item
        // in one row. Items added later do not change it.
        return new GridLayoutManager(context, getCount(), GridLayoutManager.VERTICAL, false);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (selectedPosition == position) {
            return;
        }

        if (listener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // With the selection at 0, tapping item 2 calls the listener with 2. A true result makes 2
        // selected; false leaves 0 selected and nothing is redrawn.
        if (listener.onNavigationSelected(position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Unlike a tap, this skips both the listener and the same-position check, so it always
        // rebinds every row.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(@Nullable OnNavigationSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavigationViewHolder();
    }

    /**
     * 导航的实体类
     */
    public static class NavigationItem {
        private final String title;
        private final Drawable icon;

        public NavigationItem(String title, Drawable icon) {
            this.title = title;
            this.icon = icon;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    public interface OnNavigationSelectListener {

        /**
         * Return true to accept the new position, or false to keep the current one.
         */
        boolean onNavigationSelected(int position);
    }

    public final class NavigationViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final ImageView iconView;
        private final TextView titleView;

        private NavigationViewHolder() {
            super(R.layout.home_navigation_item);
            iconView = (ImageView) findViewById(R.id.iv_home_navigation_icon);
            titleView = (TextView) findViewById(R.id.tv_home_navigation_title);
        }

        @Override
        public void onBindView(int position) {
            NavigationItem item = getItem(position);
            iconView.setImageDrawable(item.getIcon());
            titleView.setText(item.getTitle());
            // Both views get the selected state, so selectors in the layout can highlight the
            // current item.
            iconView.setSelected(selectedPosition == position);
            titleView.setSelected(selectedPosition == position);
        }
    }
}
