/*
 * Shows a mixed list of delivery address rows and logistics trace rows. The constructor registers
 * one layout per item type code. convert casts each item's payload to Order or Express by that
 * same code, so an item's type and payload class must match or the cast throws.
 */
package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.Express;
import com.welrotro.app.cwc.model.Order;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

import java.util.ArrayList;

public class LogisticsAddressAdapter extends BaseMultiItemQuickAdapter<BaseMutiItemModel, BaseViewHolderEx> {

    public static final int TYPE_ADDRESS = 1;
    public static final int TYPE_LOGISTICS = 2;

    public LogisticsAddressAdapter(@Nullable ArrayList<BaseMutiItemModel> data) {
        super(data);
        addItemType(TYPE_ADDRESS, R.layout.order_detail_address_item);
        addItemType(TYPE_LOGISTICS, R.layout.logistics_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, BaseMutiItemModel item) {
        String phone;
        if (item.getItemType() == TYPE_ADDRESS) {
            Order model = (Order) item.getData();
            holder.setText(R.id.username_tv, model.getRealName());
            phone = model.getUserPhone();
            // Masks the phone number by keeping the first three characters and everything from
            // index 7, so 13812345678 becomes 138****5678. The value needs at least seven
            // characters, or substring throws.
            holder.setText(R.id.phone_tv, phone.substring(0, 3) + "****" + phone.substring(7));
            holder.setText(R.id.address_tv, model.getUserAddress());
        } else if (item.getItemType() == TYPE_LOGISTICS) {
            Express model = (Express) item.getData();
            holder.setText(R.id.lodistics_info, model.getContent());
            holder.setText(R.id.tv_time, model.getTime());
        }
    }
}
