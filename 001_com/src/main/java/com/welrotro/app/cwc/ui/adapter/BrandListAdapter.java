/*
 * Renders one Shop per row with its name, goods total and avatar, and fills a nested horizontal
 * RecyclerView in each row with that shop's goods through a new BrandGoodsAdapter. Tapping a
 * nested goods item opens GoodsDetailActivity for that goods id, so this adapter binds the shop
 * data and the inner adapter's click listener handles navigation.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.model.Shop;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.ui.activity.mall.GoodsDetailActivity;

public final class BrandListAdapter extends BaseQuickAdapter<Shop, BaseViewHolderEx> {

    public BrandListAdapter() {
        super(R.layout.brand_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Shop item) {
        holder.setText(R.id.tv_brand_name, item.getShopName());
        holder.setText(R.id.total_tv, "共" + item.getTotal() + "款");
        ImageLoader.loadImage(getContext(), item.getShopAvatar(), (ImageView) holder.getView(R.id.iv_brand_logo));
        // Each bind sets a fresh layout manager and adapter on the recycled row's RecyclerView,
        // replacing whatever a previous shop left there, so a recycled row shows only the current
        // shop's goods.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.goods_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        BaseQuickAdapter<Goods, BaseViewHolderEx> adapter = new BrandGoodsAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(item.getList());
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter parameter here shadows the outer one and is the nested
                // BrandGoodsAdapter, so the position indexes this shop's goods list, not the shop
                // list.
                Goods Goods = (Goods) adapter.getData().get(position);
                GoodsDetailActivity.start(getContext(), Goods.getId());
            }
        });
    }
}
