package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.WithdrawUser;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.ViewHolderUtils;

/**
 * One withdrawal a row, in the integral list's row layout as WithdrawLogAdapter shows it. The index
 * helper hides the last row's line, using the list size.
 */
public final class WithdrawHistoryAdapter extends BaseQuickAdapter<WithdrawUser.Log, BaseViewHolderEx> {

    public WithdrawHistoryAdapter() {
        super(R.layout.withdraw_history_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, WithdrawUser.Log item) {
        holder.setText(R.id.mark_tv, "提现");
        holder.setText(R.id.time_tv, item.getCreateTime());
        holder.setText(R.id.balance_tv, "-" + item.getExtractPrice());
        ViewHolderUtils.setIndex(holder, getData().size());
    }
}
