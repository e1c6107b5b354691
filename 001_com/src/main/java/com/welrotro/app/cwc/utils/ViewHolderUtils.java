/*
 * Hides the divider of the last row in a list, so separators show only between items.
 */
package com.welrotro.app.cwc.utils;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welrotro.app.cwc.R;

/**
 *    desc   : 列表行的位置辅助：最后一行不显示分割线
 */
public final class ViewHolderUtils {

    private ViewHolderUtils() {}

    /**
     * total 为绑定时的数据条数；行布局中的 line_view 在最后一行隐藏
     */
    public static void setIndex(BaseViewHolder holder, int total) {
        View line = holder.itemView.findViewById(R.id.line_view);
        // total must be the adapter's current count; with 5 items, only position 4 hides
        // line_view.
        line.setVisibility(holder.getAdapterPosition() == total - 1 ? View.GONE : View.VISIBLE);
    }
}
