/*
 * Binds user menu entries to a name and an icon loaded through ImageLoader. The icon is loaded
 * with the item view's own context rather than the adapter's context.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.MenuData;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

public final class MineUserMenuAdapter extends BaseQuickAdapter<MenuData, BaseViewHolderEx> {
    public MineUserMenuAdapter() {
        super(R.layout.mine_user_menu_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx helper, MenuData item) {
        helper.setText(R.id.menu_text_tv, item.getName());
        ImageLoader.loadImage(helper.getItemView().getContext(), item.getIcon(), (ImageView)helper.getView(R.id.menu_iv));

    }
}
