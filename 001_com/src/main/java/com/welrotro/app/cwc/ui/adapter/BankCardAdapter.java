/*
 * Lists bank cards together with an add-card entry. Item type -1 inflates the add layout and type
 * 0 the card layout, and only type 0 items are bound, by casting their data to BankCard. Clicks on
 * the unbind view reach the child-click listener.
 */
package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.BankCard;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

import java.util.ArrayList;

public final class BankCardAdapter extends BaseMultiItemQuickAdapter<BaseMutiItemModel, BaseViewHolderEx> {

    public BankCardAdapter(@Nullable ArrayList<BaseMutiItemModel> data) {
        super(data);
        addItemType(-1, R.layout.bank_add_item);
        addItemType(0, R.layout.bank_card_item);
        addChildClickViewIds(R.id.un_bind_tv);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, BaseMutiItemModel item) {
        if (item.getItemType() == 0) {
            BankCard bankCard = ((BankCard)item.getData());
            holder.setText(R.id.brand_name_tv, bankCard.getBrandName());
            // Only the last four characters of the card number are shown, so 6222020200112233
            // shows as 2233. The number must have at least four characters.
            holder.setText(R.id.card_no_tv, bankCard.getCardNo().substring(bankCard.getCardNo().length() - 4));
        }

    }
}
