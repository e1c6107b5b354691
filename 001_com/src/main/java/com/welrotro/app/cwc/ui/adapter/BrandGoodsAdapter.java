/*
 * Binds each Goods into brand_goods_item for the horizontal goods strip that BrandListAdapter
 * nests inside each brand row: a rounded photo, an integral label and a price. It keeps no state;
 * the base adapter calls convert once per bound position.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.PriceTextUtils;

public final class BrandGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolderEx> {

    public BrandGoodsAdapter() {
        super(R.layout.brand_goods_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Goods item) {
        // The corner radius comes from the public_4mm dimension cast to int pixels, so it follows
        // screen density rather than being a fixed pixel count.
        ImageLoader.loadRoundImage(getContext(), item.getImage(), (ImageView) holder.getView(R.id.goods_photo_iv), (int) getContext().getResources().getDimension(R.dimen.public_4mm));
        holder.setText(R.id.goods_integral_tv, "送积分" + item.getGiveIntegral());
        PriceTextUtils.setPriceText((TextView)holder.getView(R.id.goods_price_tv), item.getPrice(), true, (int) getContext().getResources().getDimension(R.dimen.public_font_12sp), (int) getContext().getResources().getDimension(R.dimen.public_font_17sp));
    }
}
