/*
 * Lays out one order's detail page as a mixed list of address, goods, footer and info rows. Each
 * item's type code picks both its registered layout and the class its payload is cast to: Order
 * for address, footer and info rows, and Car for goods rows. The footer's two buttons change label
 * and visibility with the order's status and paid flag. Clicks on those buttons and on the copy
 * view go to the base adapter's child click listener. The same button ids carry different labels
 * in different states.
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
import com.hjq.shape.layout.ShapeLinearLayout;

import java.util.ArrayList;

/**
 *    desc   : 订单详情
 */
public final class OrderDetailAdapter extends BaseMultiItemQuickAdapter<BaseMutiItemModel, BaseViewHolderEx> {
    public static final int TYPE_ADDRESS = 1;
    public static final int TYPE_GOODS = 2;
    public static final int TYPE_FOOT = 3;
    public static final int TYPE_INFO = 4;


    public OrderDetailAdapter(@Nullable ArrayList<BaseMutiItemModel> data) {
        super(data);
        addItemType(TYPE_ADDRESS, R.layout.order_detail_address_item);
        addItemType(TYPE_GOODS, R.layout.order_goods_item);
        addItemType(TYPE_FOOT, R.layout.order_foot_item);
        addItemType(TYPE_INFO, R.layout.order_detail_info_item);
        addChildClickViewIds(R.id.order_btn_cancel, R.id.order_btn_confirm, R.id.copy_tv);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, BaseMutiItemModel item) {

        String phone;
        if (item.getItemType() == TYPE_ADDRESS) {
            Order model = (Order) item.getData();
            holder.setText(R.id.username_tv, model.getRealName());
            phone = model.getUserPhone();
            // Uses the same mask as the logistics list: the first three digits, four asterisks,
            // then everything from index 7. The phone needs at least seven characters.
            holder.setText(R.id.phone_tv, phone.substring(0, 3) + "****" + phone.substring(7));
            holder.setText(R.id.address_tv, model.getUserAddress());
        } else if (item.getItemType() == TYPE_GOODS) {
            ShapeLinearLayout layout = (ShapeLinearLayout)holder.getView(R.id.sll_background);
            Car car = (Car) item.getData();
            Goods goods = car.getProductInfo();
            holder.setText(R.id.integral_tv, "送积分：" + goods.getGiveIntegral());
            holder.setText(R.id.name_tv, goods.getStoreName());
            // The SKU text and image both come from the goods' attrInfo, which is read directly,
            // so every goods row needs a non-null attrInfo.
            holder.setText(R.id.sku_name_tv, goods.getAttrInfo().getSku());
            holder.setText(R.id.num_tv, "x" + car.getCartNum());
            // The two font sizes come from 13sp and 17sp dimension resources, cut to pixels by the
            // int cast.
            PriceTextUtils.setPriceText((TextView)holder.getView(R.id.price_tv), goods.getPrice(), true, (int)getContext().getResources().getDimension(R.dimen.public_font_13sp), (int)getContext().getResources().getDimension(R.dimen.public_font_17sp));
            // Prefers the chosen SKU's image and falls back to the product image when the SKU
            // image is null or empty.
            if (TextUtils.isEmpty(goods.getAttrInfo().getImage())) {
                ImageLoader.loadImage(getContext(), goods.getImage(), (ImageView)holder.getView(R.id.thumb_iv));
            } else {
                ImageLoader.loadImage(getContext(), goods.getAttrInfo().getImage(), (ImageView)holder.getView(R.id.thumb_iv));
            }
        } else if (item.getItemType() == TYPE_FOOT) {
            // The footer's price row is always hidden on this page.
            holder.setGone(R.id.price_ll, true);
            Order model = (Order) item.getData();
            // Both buttons are hidden first so a recycled view keeps nothing from an earlier
            // order. Each branch below then shows only what its state needs.
            holder.setGone(R.id.order_btn_cancel,true);
            holder.setGone(R.id.order_btn_confirm,true);

            // Status 0 with paid 0 shows cancel and pay. Status 0 with paid 1 shows only contact
            // service. Status 1 shows view logistics and confirm receipt. Status 2 or 3 shows only
            // delete. Status 4, or any other value, leaves both buttons hidden.
            if (model.getStatus() == 0) {
//待付款
                if (model.getPaid() ==0) {
                    holder.setGone(R.id.order_btn_cancel, false);
                    holder.setGone(R.id.order_btn_confirm, false);
                    holder.setText(R.id.order_btn_cancel, "取消订单");
                    holder.setText(R.id.order_btn_confirm, "去付款");
                } else if (model.getPaid() ==1) {
//待发货
                    holder.setGone(R.id.order_btn_cancel, false);
                    holder.setGone(R.id.order_btn_confirm, true);
                    holder.setText(R.id.order_btn_cancel, "联系客服");

                }
            } else if (model.getStatus() == 1) {
//待收货
                holder.setGone(R.id.order_btn_cancel, false);
                holder.setGone(R.id.order_btn_confirm, false);
                holder.setText(R.id.order_btn_cancel, "查看物流");
                holder.setText(R.id.order_btn_confirm, "确认收货");
            } else if (model.getStatus() == 2 || model.getStatus()==3) {
//已完成、确认收货
                holder.setGone(R.id.order_btn_cancel, false);
                holder.setGone(R.id.order_btn_confirm, true);
                holder.setText(R.id.order_btn_cancel, "删除订单");
            } else if (model.getStatus() == 4) {
//待确认
            }

        }else if (item.getItemType() == TYPE_INFO) {
            Order model = (Order) item.getData();
            // All four time rows start hidden, and only the creation and pay rows reappear, and
            // only when their text is non-empty. This method never shows the send and finish rows.
            holder.setGone(R.id.create_time_ll, true);
            holder.setGone(R.id.pay_time_ll, true);
            holder.setGone(R.id.send_time_ll, true);
            holder.setGone(R.id.finish_time_ll, true);
            holder.setText(R.id.order_no_tv, model.getOrderId());
            if (!TextUtils.isEmpty(model.getCreateTime())) {
                holder.setGone(R.id.create_time_ll, false);
                holder.setText(R.id.create_time_tv, model.getCreateTime());
            }
            if (!TextUtils.isEmpty(model.getPayTime())) {
                holder.setGone(R.id.pay_time_ll, false);
                holder.setText(R.id.pay_time_tv, model.getPayTime());
            }
            // Postage is joined to a yuan sign as its plain string form, with no number
            // formatting.
            holder.setText(R.id.express_price_tv, "¥" + model.getPayPostage());
            PriceTextUtils.setPriceText((TextView) holder.getView(R.id.total_price_tv), model.getTotalPrice(), true, (int)getContext().getResources().getDimension(R.dimen.public_font_13sp),(int)getContext().getResources().getDimension(R.dimen.public_font_17sp));

        }

    }

}
