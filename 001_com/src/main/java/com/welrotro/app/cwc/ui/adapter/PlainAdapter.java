/*
 * Inflates the layout given by id once per item and binds nothing, so rows are unchanged copies of
 * that layout and the items only set the row count.
 */
package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

public final class PlainAdapter extends BaseQuickAdapter<Object, BaseViewHolderEx> {

    public PlainAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Object item) {
    }
}
