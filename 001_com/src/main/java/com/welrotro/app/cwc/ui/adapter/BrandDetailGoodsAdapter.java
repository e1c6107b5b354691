/*
 * Binds one Goods per row of a brand's goods list into brand_detail_goods_item, filling the name,
 * integral and sales labels, a formatted price and a thumbnail loaded through Glide. The base
 * adapter inflates the layout given to the constructor and calls convert for each bound position,
 * and nothing here keeps state between rows.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.GlideApp;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.PriceTextUtils;

public final class BrandDetailGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolderEx> {

    public BrandDetailGoodsAdapter() {
        super(R.layout.brand_detail_goods_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Goods item) {
        holder.setText(R.id.name_tv, item.getStoreName());
        holder.setText(R.id.integral_tv, "送积分" + item.getGiveIntegral());
        holder.setText(R.id.sales_tv, "销量" + item.getSales());
        // getDimension returns pixels as a float already scaled for the display, and the int cast
        // drops the fraction, so 13sp at a scale of 2.75 gives 35.75 and then 35.
        PriceTextUtils.setPriceText((TextView) holder.getView(R.id.price_tv), item.getPrice(), true, (int) getContext().getResources().getDimension(R.dimen.public_font_13sp), (int) getContext().getResources().getDimension(R.dimen.public_font_15sp));
        GlideApp.with(getContext()).load(item.getImage()).into((ImageView) holder.getView(R.id.thumb_iv));
    }
}
