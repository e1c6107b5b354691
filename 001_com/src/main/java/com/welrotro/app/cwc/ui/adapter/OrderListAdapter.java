/*
 * Lays out an order list in which each order is a header row, one or more goods rows and a footer
 * row. Each item's type code selects both the registered layout and the payload class: Order for
 * header and footer rows, and Car for goods rows. The header shows the order number and a status
 * label whose colour depends on state. The footer shows a payment hint, the total and up to two
 * buttons. Status and paid flag are read again on each bind, and only the footer buttons report
 * child clicks.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.Car;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.model.Order;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.PriceTextUtils;

import java.util.ArrayList;

/**
 *    desc   : 订单列表adapter
 */
public final class OrderListAdapter extends BaseMultiItemQuickAdapter<BaseMutiItemModel, BaseViewHolderEx> {
    /**
     * Despite its name, this type maps to the order header layout, which holds the order number
     * and the status.
     */
    public static final int TYPE_ADDRESS = 1;
    public static final int TYPE_GOODS = 2;
    public static final int TYPE_FOOT = 3;

    public OrderListAdapter(@Nullable ArrayList<BaseMutiItemModel> data) {
        super(data);
        addItemType(TYPE_ADDRESS, R.layout.order_head_item);
        addItemType(TYPE_GOODS, R.layout.order_goods_item);
        addItemType(TYPE_FOOT, R.layout.order_foot_item);
        // The button labels change with order state, so click listeners receive the same ids for
        // different actions.
        addChildClickViewIds(R.id.order_btn_cancel, R.id.order_btn_confirm);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, BaseMutiItemModel item) {
            if(item.getItemType() ==TYPE_ADDRESS){
                Order model = (Order) item.getData();
                holder.setText(R.id.order_no_tv, "订单编号：" + model.getOrderId());
                // Status 0 with paid 0 is unpaid and shown in red. Status 0 with paid 1 awaits
                // shipment. Status 1 awaits receipt and status 2 is received. Status 3 is finished
                // and status 4 awaits confirmation, and both are shown in grey. Any other value,
                // or status 0 with a paid value other than 0 or 1, sets nothing, so a recycled row
                // keeps its earlier text.
                if (model.getStatus() == 0) {
                    if (model.getPaid() == 0) {
                        holder.setText(R.id.status_tv, "待付款");
                        holder.setTextColor(R.id.status_tv, getContext().getResources().getColor(R.color.color_ff3b30));
                    } else if (model.getPaid() == 1) {
                        holder.setText(R.id.status_tv, "等待卖家发货");
                        holder.setTextColor(R.id.status_tv, getContext().getResources().getColor(R.color.color_333333));
                    }
                } else if (model.getStatus() == 1) {
                    holder.setText(R.id.status_tv, "等待收货");
                    holder.setTextColor(R.id.status_tv, getContext().getResources().getColor(R.color.color_333333));
                } else if (model.getStatus() == 2) {
                    holder.setText(R.id.status_tv, "已收货");
                    holder.setTextColor(R.id.status_tv, getContext().getResources().getColor(R.color.color_333333));
                } else if (model.getStatus() == 3) {
                    holder.setText(R.id.status_tv, "已完成");
                    holder.setTextColor(R.id.status_tv, getContext().getResources().getColor(R.color.color_999999));
                } else if (model.getStatus() == 4) {
                    holder.setText(R.id.status_tv, "等待确认");
                    holder.setTextColor(R.id.status_tv, getContext().getResources().getColor(R.color.color_999999));
                }
            }else if(item.getItemType() ==TYPE_GOODS){
                // Goods rows bind exactly as on the order detail page: points, name, SKU,
                // quantity, price and image.
                Car car = (Car) item.getData();
                Goods goods = car.getProductInfo();
                holder.setText(R.id.integral_tv, "送积分：" + goods.getGiveIntegral());
                holder.setText(R.id.name_tv, goods.getStoreName());
                // attrInfo must be non-null for every goods row, because both the SKU text and the
                // image check read it.
                holder.setText(R.id.sku_name_tv, goods.getAttrInfo().getSku());
                holder.setText(R.id.num_tv, "x" + car.getCartNum());
                PriceTextUtils.setPriceText((TextView) holder.getView(R.id.price_tv), goods.getPrice(), true, (int) getContext().getResources().getDimension(R.dimen.public_font_13sp), (int) getContext().getResources().getDimension(R.dimen.public_font_17sp));
                // Prefers the SKU image and falls back to the product image when the SKU image is
                // null or empty.
                if (TextUtils.isEmpty(goods.getAttrInfo().getImage())) {
                    ImageLoader.loadImage(getContext(), goods.getImage(), (ImageView) holder.getView(R.id.thumb_iv));
                } else {
                    ImageLoader.loadImage(getContext(), goods.getAttrInfo().getImage(), (ImageView) holder.getView(R.id.thumb_iv));
                }
            }else if(item.getItemType() ==TYPE_FOOT){
                Order model = (Order) item.getData();
                // Both buttons are hidden first so a recycled footer keeps no button from another
                // order.
                holder.setGone(R.id.order_btn_cancel,true);
                holder.setGone(R.id.order_btn_confirm,true);
                // Unpaid orders, status 0 with paid 0, get the "needs payment" hint. All other
                // known states get the "paid" hint. Status 4 shows only the hint and total, with
                // no buttons. A status outside 0 to 4 sets no hint or total, so a recycled footer
                // keeps its earlier values.
                if (model.getStatus() == 0) {
//待付款
                    if (model.getPaid() == 0) {
                        holder.setText(R.id.price_hint_tv, "需付款");
                        holder.setGone(R.id.order_btn_cancel, false);
                        holder.setGone(R.id.order_btn_confirm, false);
                        holder.setText(R.id.order_btn_cancel, "取消订单");
                        holder.setText(R.id.order_btn_confirm, "去付款");
                    } else if (model.getPaid() == 1) {
//待发货
                        holder.setText(R.id.price_hint_tv, "实付款");
                        holder.setGone(R.id.order_btn_cancel, false);
                        holder.setGone(R.id.order_btn_confirm, true);
                        holder.setText(R.id.order_btn_cancel, "联系客服");

                    }
                    // This call sits after the paid check, so status 0 shows the total whatever
                    // the paid value is. The list uses 15sp as the larger size, while the detail
                    // page uses 17sp.
                    PriceTextUtils.setPriceText((TextView) holder.getView(R.id.total_price_tv), model.getTotalPrice(), true, (int) getContext().getResources().getDimension(R.dimen.public_font_13sp), (int) getContext().getResources().getDimension(R.dimen.public_font_15sp));
                } else if (model.getStatus() == 1) {
//待收货
                    holder.setText(R.id.price_hint_tv, "实付款");
                    PriceTextUtils.setPriceText((TextView) holder.getView(R.id.total_price_tv), model.getTotalPrice(), true, (int) getContext().getResources().getDimension(R.dimen.public_font_13sp), (int) getContext().getResources().getDimension(R.dimen.public_font_15sp));
                    holder.setGone(R.id.order_btn_cancel, false);
                    holder.setGone(R.id.order_btn_confirm, false);
                    // Status 1 shows view logistics and confirm receipt.
                    holder.setText(R.id.order_btn_cancel, "查看物流");
                    holder.setText(R.id.order_btn_confirm, "确认收货");
                } else if (model.getStatus() == 2 || model.getStatus() == 3) {
//已完成、确认收货
                    holder.setText(R.id.price_hint_tv, "实付款");
                    PriceTextUtils.setPriceText((TextView) holder.getView(R.id.total_price_tv), model.getTotalPrice(), true, (int) getContext().getResources().getDimension(R.dimen.public_font_13sp), (int) getContext().getResources().getDimension(R.dimen.public_font_15sp));
                    holder.setGone(R.id.order_btn_cancel, false);
                    holder.setGone(R.id.order_btn_confirm, true);
                    // Status 2 and 3 share one footer with only the delete button.
                    holder.setText(R.id.order_btn_cancel, "删除订单");
                } else if (model.getStatus() == 4) {
//待确认

                    holder.setText(R.id.price_hint_tv, "实付款");
                    PriceTextUtils.setPriceText((TextView) holder.getView(R.id.total_price_tv), model.getTotalPrice(), true, (int) getContext().getResources().getDimension(R.dimen.public_font_13sp), (int) getContext().getResources().getDimension(R.dimen.public_font_15sp));
                }
            }
    }
}
