package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.ViewHolderUtils;

/**
 * Rows carry no data of their own. Only the index helper writes to them, using the list size.
 */
public final class WithdrawHistoryAdapter extends BaseQuickAdapter<Object, BaseViewHolderEx> {

    public WithdrawHistoryAdapter() {
        super(R.layout.withdraw_history_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Object item) {
        ViewHolderUtils.setIndex(holder, getData().size());
    }
}
