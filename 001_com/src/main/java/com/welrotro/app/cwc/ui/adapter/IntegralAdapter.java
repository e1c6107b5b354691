/*
 * Lists point bills in integral_list_item with their mark, time and a signed amount.
 */
package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.Integral;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

public final class IntegralAdapter extends BaseQuickAdapter<Integral.Bill, BaseViewHolderEx> {

    public IntegralAdapter() {
        super(R.layout.integral_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Integral.Bill item) {
        holder.setText(R.id.mark_tv, item.getMark());
        holder.setText(R.id.time_tv, item.getTime());
        // Type 1 gets "+"; every other value, including 0, gets "-", so an amount of 50 with type
        // 2 reads "-50".
        holder.setText(R.id.balance_tv, (item.getType() == 1 ? "+" : "-") + item.getAmount());
    }
}
