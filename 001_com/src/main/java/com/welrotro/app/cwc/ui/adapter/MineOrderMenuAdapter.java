/*
 * Shows order menu entries as an icon background, a name and an unread count badge.
 */
package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.MenuModel;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

/**
 *    desc   : 订单菜单
 */
public final class MineOrderMenuAdapter extends BaseQuickAdapter<MenuModel, BaseViewHolderEx> {
    public MineOrderMenuAdapter() {
        super(R.layout.mine_order_menu_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx helper, MenuModel item) {
        helper.setText(R.id.menu_text_tv, item.getName());
        helper.setBackgroundResource(R.id.menu_iv, item.getIconResId());
        // The count text is always set, but the badge is hidden when the count is zero or less.
        // For example, 3 shows "3" and 0 hides the badge.
        helper.setText(R.id.unreadcount_tv, String.valueOf(item.getUnReadCount()));
        helper.setGone(R.id.unreadcount_tv, item.getUnReadCount()<=0);
    }
}
