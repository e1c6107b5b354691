/*
 * Binds navigation entries to the item_nav_detail layout as a name and an icon loaded through
 * ImageLoader. It takes the same MenuData items as MineUserMenuAdapter but loads with the adapter
 * context.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.MenuData;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

/**
 *    desc   : 导航
 */
public final class NavDetailAdapter extends  BaseQuickAdapter<MenuData, BaseViewHolderEx> {
    public NavDetailAdapter() {
        super(R.layout.item_nav_detail);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx helper, MenuData item) {
        helper.setText(R.id.tv_text, item.getName());
        ImageLoader.loadImage(getContext(), item.getIcon(), (ImageView) helper.getView(R.id.iv_icon));
    }
}
