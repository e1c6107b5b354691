/*
 * Shows each Shop on the home screen as one rounded image, using the row's item view itself as the
 * ImageView, so the root of home_brand_item must be an ImageView or the cast in convert throws
 * ClassCastException.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.Shop;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

public final class HomeBrandAdapter extends BaseQuickAdapter<Shop, BaseViewHolderEx> {

    public HomeBrandAdapter() {
        super(R.layout.home_brand_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Shop item) {
        ImageLoader.loadRoundImage(holder.getItemView().getContext(), item.getShopAblaze(), (ImageView) holder.getItemView(), (int) getContext().getResources().getDimension(R.dimen.public_8mm));
    }
}
