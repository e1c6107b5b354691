/*
 * Shows each withdrawal log in integral_list_item, the same row layout IntegralAdapter uses for
 * point bills. The mark is always the fixed withdrawal label and the amount always gets a leading
 * minus, whatever the entry's other fields hold.
 */
package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.WithdrawUser;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

public final class WithdrawLogAdapter extends BaseQuickAdapter<WithdrawUser.Log, BaseViewHolderEx> {

    public WithdrawLogAdapter() {
        super(R.layout.integral_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, WithdrawUser.Log item) {
        holder.setText(R.id.mark_tv, "提现");
        holder.setText(R.id.time_tv, item.getCreateTime());
        holder.setText(R.id.balance_tv, "-" + item.getExtractPrice());
    }
}
