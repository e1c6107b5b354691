/*
 * Renders the order confirmation screen as typed rows: an address row, one row per cart entry, and
 * a summary row with the balance toggle, remark, shipping text and price totals. convert casts
 * each item's data by its type, so callers must pair TYPE_ADDRESS with an Address (or null),
 * TYPE_GOODS with a Car and TYPE_INFO with an OrderConfirm. The summary row also reads a Boolean
 * from the item's extra. Taps on the remark bar, the add-address prompt, the address block and the
 * balance row reach the host through the adapter's child click listener.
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
import com.welrotro.app.cwc.model.Address;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.Car;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.model.OrderConfirm;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.PriceTextUtils;
import com.hjq.widget.layout.SettingBar;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public final class OrderSubmitAdapter extends BaseMultiItemQuickAdapter<BaseMutiItemModel, BaseViewHolderEx> {
    public OrderSubmitAdapter(@Nullable ArrayList<BaseMutiItemModel> data) {
        super(data);
        addItemType(TYPE_ADDRESS, R.layout.order_select_address_item);
        addItemType(TYPE_GOODS, R.layout.order_submit_goods_item);
        addItemType(TYPE_INFO, R.layout.order_submit_info_item);

        addItemType(TYPE_PAYMENT, R.layout.order_submit_pay_method);

        addItemType(TYPE_PAYMENT_ALT, R.layout.order_submit_pay_method);

        // These ids are delivered to the adapter's child click listener rather than handled here,
        // so the hosting screen decides what each tap does.
        addChildClickViewIds(R.id.sb_order_remark, R.id.tv_add_address, R.id.ll_address_info, R.id.balance_ll);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx helper, BaseMutiItemModel item) {
        if (item.getItemType() == TYPE_ADDRESS) {
            Address address = (Address) item.getData();
            // Null data means no address has been chosen yet, so the details block is hidden and
            // the add prompt is shown. A non-null address reverses both.
            if (address == null) {
                helper.setGone(R.id.ll_address_info, true);
                helper.setGone(R.id.tv_add_address, false);
            } else {
                helper.setGone(R.id.ll_address_info, false);
                helper.setGone(R.id.tv_add_address, true);
                // The default badge is hidden only when isDefault is 0; any other value shows it.
                helper.setGone(R.id.is_default_tv, address.getIsDefault() == 0);
                helper.setText(R.id.city_tv, address.getProvince() + address.getCity() + address.getDistrict());

                helper.setText(R.id.detail_tv, address.getDetail());

                // Mask the middle digits of the phone number
                String userInfo = address.getRealName() + "  " +
                        address.getPhone().substring(0, 3) + "****" + address.getPhone().substring(7);
                // A phone of 13812345678 becomes 138****5678, because substring(0, 3) keeps the
                // first three digits and substring(7) keeps everything from index 7. A phone
                // shorter than 7 characters makes substring(7) throw
                // StringIndexOutOfBoundsException.
                helper.setText(R.id.userinfo_tv, userInfo);
            }

        } else if (item.getItemType() == TYPE_GOODS) {/*cart  */

            // The SKU text, price and preferred image all come from the goods' selected attribute,
            // not from the base goods.
            Car cartInfo = (Car) item.getData();
            Goods goodInfo = cartInfo.getProductInfo();
            helper.setText(R.id.goods_name_tv, goodInfo.getStoreName());
            helper.setText(R.id.sku_name_tv, goodInfo.getAttrInfo().getSku());
            helper.setText(R.id.num_tv, "x" + cartInfo.getCartNum());
            PriceTextUtils.setPriceText((TextView) helper.getView(R.id.goods_price_tv), goodInfo.getAttrInfo().getPrice(), true
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_13sp)
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_17sp));
            // The attribute's image is preferred; when it is null or empty, the goods' main image
            // is used instead.
            if (TextUtils.isEmpty(goodInfo.getAttrInfo().getImage()))
                ImageLoader.loadImage(getContext(), goodInfo.getImage(), (ImageView) helper.getView(R.id.photo_iv));
            else
                ImageLoader.loadImage(getContext(), goodInfo.getAttrInfo().getImage(), (ImageView) helper.getView(R.id.photo_iv));
        } else if (item.getItemType() == TYPE_INFO) {

            OrderConfirm orderConfirm = (OrderConfirm) item.getData();
            SettingBar remarkSb = (SettingBar) helper.getView(R.id.sb_order_remark);

            // The balance row shows unless the MMKV key "is_show" is stored as false. A missing
            // key decodes to the default true, so the row shows.
            helper.setGone(R.id.balance_ll,
                    !MMKV.defaultMMKV().decodeBool("is_show", true));
            helper.setText(R.id.balance_tv, "佣金余额：" + orderConfirm.getUserInfo().getBrokeragePrice());

            // The extra must be a non-null Boolean, since unboxing null throws
            // NullPointerException. true draws the checked box and false the disabled one.
            helper.setBackgroundResource(R.id.tv_select_checkbox,
                    (Boolean) item.getExtra() ? R.drawable.checkbox_pay_checked_ic : R.drawable.checkbox_pay_disable_ic);

            // A null or empty remark displays 无备注 in place of the text.
            remarkSb.setRightText(TextUtils.isEmpty(orderConfirm.getMark()) ? "无备注" : orderConfirm.getMark());
            SettingBar deliveryServiceSb = (SettingBar) helper.getView(R.id.sb_order_delivery_service);

            // Postage of exactly 0.0 reads 包邮; any other value, including a tiny nonzero one,
            // reads 不包邮.
            deliveryServiceSb.setRightText(orderConfirm.getPriceGroup().getPayPostage() == 0.0 ? "包邮" : "不包邮");

            // The summary's four price fields all use the 13sp and 17sp pixel sizes. Here
            // goods_price_tv shows the order's total price inside the info layout.
            PriceTextUtils.setPriceText((TextView) helper.getView(R.id.goods_price_tv), orderConfirm.getPriceGroup().getTotalPrice(), true
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_13sp)
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_17sp));

            PriceTextUtils.setPriceText((TextView) helper.getView(R.id.pay_postage_tv), orderConfirm.getPriceGroup().getPayPostage(), true
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_13sp)
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_17sp));

            PriceTextUtils.setPriceText((TextView) helper.getView(R.id.coupon_price_tv), orderConfirm.getPriceGroup().getCouponPrice(), true
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_13sp)
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_17sp));

            PriceTextUtils.setPriceText((TextView) helper.getView(R.id.pay_price_tv), orderConfirm.getPriceGroup().getPayPrice(), true
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_13sp)
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_17sp));
        }
    }


    /**
     * Item type ids; each row's getItemType must equal one of these to be inflated with its
     * registered layout, and 4 and 5 share the same layout.
     */
    public static final int TYPE_ADDRESS = 1;
    public static final int TYPE_GOODS = 2;
    public static final int TYPE_INFO = 3;
    public static final int TYPE_PAYMENT = 4;
    public static final int TYPE_PAYMENT_ALT = 5;
}
