/*
 * Binds each collected CollectGoods into collect_goods_item and registers the delete button and
 * the content area as child click targets, so the host screen handles deletion and opening through
 * the adapter's child-click listener. Each bind fills the name, an optional integral label, sales,
 * price and photo.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.CollectGoods;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.PriceTextUtils;
import com.welrotro.app.cwc.utils.ViewHolderUtils;

public final class CollectGoodsAdapter extends BaseQuickAdapter<CollectGoods, BaseViewHolderEx> {

    public CollectGoodsAdapter() {
        super(R.layout.collect_goods_item);
        addChildClickViewIds(R.id.del_tv, R.id.content_ll);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, CollectGoods item) {
        // The list size is passed as of this bind; rows bound earlier are not re-run when the size
        // later changes, only when they are rebound.
        ViewHolderUtils.setIndex(holder, getData().size());
        holder.setText(R.id.name_tv, item.getStoreName());
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the integral
        // label; the text is still assigned afterwards for rows where it shows.
        holder.setGone(R.id.integral_tv, TextUtils.isEmpty(item.getGiveIntegral()));
        holder.setText(R.id.integral_tv, "送积分" + item.getGiveIntegral());
        holder.setText(R.id.sales_tv, "销量" + item.getSales());
        PriceTextUtils.setPriceText((TextView)holder.getView(R.id.price_tv), item.getPrice(), true, (int) getContext().getResources().getDimension(R.dimen.public_font_13sp), (int) getContext().getResources().getDimension(R.dimen.public_font_15sp));
        ImageLoader.loadImage(getContext(), item.getImage(), (ImageView) holder.getView(R.id.photo_iv));
    }
}
