/*
 * Holds string items for the home hot-goods list and inflates home_hot_goods_item for each row.
 * Binding sets nothing from the item, and the attach override only passes through to the parent
 * class.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.hjq.base.BaseAdapter;

/**
 *    desc   : 首页热门商品适配器
 */
public final class HomeHotGoodsAdapter extends AppAdapter<String> {

    public HomeHotGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseAdapter<?>.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }


    @NonNull
    @Override
    public HomeHotGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, because the adapter has only one row layout.
        return new HomeHotGoodsViewHolder();
    }

    public final class HomeHotGoodsViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private HomeHotGoodsViewHolder() {
            super(R.layout.home_hot_goods_item);
        }

        @Override
        public void onBindView(int position) {

        }
    }

}
