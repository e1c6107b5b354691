package com.welrotro.app.cwc.other;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 *    desc   : 列表条目的 ViewHolder
 */
public class BaseViewHolderEx extends BaseViewHolder {

    public BaseViewHolderEx(@NonNull View view) {
        super(view);
    }

    /** 条目在列表中的位置，未绑定时为 -1 */
    public int getItemPosition() {
        return getAdapterPosition();
    }

    /** 条目的根视图 */
    public View getConvertView() {
        return itemView;
    }
}
