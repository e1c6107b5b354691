/*
 * Binds each Address to one row of an address management list. A row shows a default badge only
 * for the default address, the joined province, city and district, the detail line, and the name
 * with a masked phone. Taps on the edit icon reach the adapter's child-click listener.
 */
package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.Address;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

/**
 * 描述：收货地址管理
 */
public final class AddressManageAdapter extends BaseQuickAdapter<Address, BaseViewHolderEx> {

    public AddressManageAdapter() {
        super(R.layout.order_address_manage_item);
        addChildClickViewIds(R.id.edit_iv);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Address item) {
        // setGone hides the badge when isDefault is 0, so any other value shows it.
        holder.setGone(R.id.is_default_tv, item.getIsDefault() == 0);
        holder.setText(R.id.city_tv, item.getProvince() + item.getCity() + item.getDistrict());
        holder.setText(R.id.detail_tv, item.getDetail());
        // The phone keeps its first three characters and everything from the eighth on, with four
        // asterisks between, so 13812345678 shows as 138****5678. A number shorter than seven
        // characters makes substring throw.
        holder.setText(R.id.userinfo_tv, item.getRealName() + "  " + item.getPhone().substring(0, 3) + "****" + item.getPhone().substring(7));
    }
}
