/*
 * Binds hot goods into home_hot_goods_item with name, integral, sales, price and a rounded
 * thumbnail. Two flags set at construction control one row: outside compact mode the info block is
 * hidden for the row at holder position 0, or position 1 when offsetFirst is set.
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

public final class HomeHotGoodsAdapter2 extends BaseQuickAdapter<Goods, BaseViewHolderEx> {

    public boolean compact;
    public boolean offsetFirst;

    public HomeHotGoodsAdapter2(boolean compact, boolean offsetFirst) {
        super(R.layout.home_hot_goods_item);
        this.compact = compact;
        this.offsetFirst = offsetFirst;
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Goods item) {
        // With compact false and offsetFirst true, the holder at position 1 hides info_ll and
        // positions 0, 2 and 3 show it; with compact true setGone is never called, so whatever
        // visibility the layout or an earlier bind left stays.
        if (!compact)
            holder.setGone(R.id.info_ll, holder.getItemPosition() == (offsetFirst ? 1 : 0));
        holder.setText(R.id.name_tv, item.getStoreName());
        holder.setText(R.id.integral_tv, "送积分" + item.getGiveIntegral());
        holder.setText(R.id.sales_tv, "销量" + item.getSales());
        // Here the first size passed is 20sp and the second 15sp, the reverse of the ordering the
        // other goods adapters use.
        PriceTextUtils.setPriceText((TextView) holder.getView(R.id.price_tv), item.getPrice(), true, (int) getContext().getResources().getDimension(R.dimen.public_font_20sp), (int) getContext().getResources().getDimension(R.dimen.public_font_15sp));
        ImageLoader.loadRoundImage(getContext(), item.getImage(), (ImageView) holder.getView(R.id.thumb_iv), (int) getContext().getResources().getDimension(R.dimen.public_4mm));
    }

    /**
     * Returns the base adapter's view type unchanged, so every row uses the one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
