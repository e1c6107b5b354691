/*
 * Builds and places an order for one product SKU. Loading runs as a chain: initData adds the
 * product to a new cart entry, the returned cartId fetches the confirmation data, and that
 * triggers a price computation whose result is stored on orderConfirm before the rows and total
 * are drawn. The user can then pick an address, which rebuilds the rows and recomputes the price,
 * enter a remark, or toggle the balance row. The submit button creates the order, either finishing
 * directly when paying by brokerage or opening the returned result in a browser screen.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.order.CartAddApi;
import com.welrotro.app.cwc.http.api.order.OrderComputedApi;
import com.welrotro.app.cwc.http.api.order.OrderConfirmApi;
import com.welrotro.app.cwc.http.api.order.OrderCreateApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Address;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.GoodsSku;
import com.welrotro.app.cwc.model.OrderConfirm;
import com.welrotro.app.cwc.model.PayInfo;
import com.welrotro.app.cwc.ui.activity.BrowserActivity;
import com.welrotro.app.cwc.ui.activity.mine.AddressManageActivity;
import com.welrotro.app.cwc.ui.adapter.OrderSubmitAdapter;
import com.welrotro.app.cwc.ui.dialog.OrderRemarkDialog;
import com.welrotro.app.cwc.utils.JsonUtils;
import com.welrotro.app.cwc.utils.PriceTextUtils;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;

import com.hjq.http.EasyHttp;

import java.util.ArrayList;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class OrderSubmitActivity extends BaseActivity implements OnItemChildClickListener {

    /**
     * Intent extra keys written by start and read back in loadCart and computePrice; the product
     * id uses the literal "id" key instead.
     */
    private static final String numKey = "num";
    private static final String uniqueIdKey= "uniqueId";
    private static final String skuIdKey= "skuId";

    /**
     * Set from the cart reply and used only to request the confirmation.
     */
    private String cartId;
    /**
     * Shared by every step and stays null until the confirmation request succeeds.
     */
    private OrderConfirm orderConfirm;
    private OrderSubmitAdapter adapter;
    private RecyclerView recyclerView;
    private ShapeTextView submitButton;
    private TextView totalPriceView;
    /**
     * Created on the first remark click and reused afterwards, so the same dialog is shown each
     * time.
     */
    private OrderRemarkDialog.Builder remarkDialog;

    /**
     * Posts a new cart entry (setIsNew(1)) for the product, the SKU unique id and the quantity
     * from the intent; the reply's cartId starts loadOrderConfirm. A reply without success stops
     * the chain with a toast, leaving orderConfirm null.
     */
    private void loadCart() {
        EasyHttp.post(this).api(new CartAddApi()
                .setIsNew(1)
                .setCartNum(getInt(numKey))
                .setProductId(getString("id"))
                .setUniqueId(getString(uniqueIdKey)))
                .request(new HttpCallback<HttpData<Map<String, String>>>(this) {

                    @Override
                    public void onSucceed(HttpData<Map<String, String>> data) {
                        if(data.isSuccess()) {
                            cartId = data.getData().get("cartId");
                            loadOrderConfirm(cartId);
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests prices for the current orderConfirm with fixed values: no brokerage, no coupon,
     * shipping type 1 and no integral. An empty address id is sent while no address is set. Needs
     * orderConfirm loaded.
     */
    private void computePrice() {
        EasyHttp.post(this).api(new OrderComputedApi()
                .setUniqueId(orderConfirm.getOrderKey())
                .setAddressId(orderConfirm.getAddressInfo()==null?"":orderConfirm.getAddressInfo().getId())
                .setBrokerage(0)
                .setCouponId(0)
                .setShippingType(1)
                .setProductId(getString("id"))
                .setSkuId(getString(skuIdKey))
                .setUseIntegral(0))
                .request(new HttpCallback<HttpData<Map<String, Object>>>(this) {

                    @Override
                    public void onSucceed(HttpData<Map<String, Object>> data) {
                        if (data.isSuccess()) {
                            // The result entry arrives as a generic map value, so it is serialized
                            // back to JSON and parsed into PriceGroup.
                            OrderConfirm.PriceGroup priceGroup = JsonUtils.fromJson(
                                    JsonUtils.toJson(data.getData().get("result")),
                                    OrderConfirm.PriceGroup.class
                            );
                            orderConfirm.setPriceGroup(priceGroup);
                            // rebuildItems reads the pay price from this price group, so the rows
                            // are drawn only after it is set.
                            rebuildItems();
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * On success stores the confirmation and at once computes prices; no rows are drawn until that
     * second reply arrives.
     */
    private void loadOrderConfirm(String cartId) {
        EasyHttp.post(this).api(new OrderConfirmApi().setCartId(cartId))
                .request(new HttpCallback<HttpData<OrderConfirm>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderConfirm> data) {
                        if (data.isSuccess()) {
                            orderConfirm = data.getData();
                            computePrice();
                        } else {
                            ToastUtils.show(data.getMessage());
                        }

                    }
                });
    }

    /**
     * Does nothing until orderConfirm is loaded.
     */
    private void submitOrder() {
        if (orderConfirm == null) {
            return;
        }
        if (orderConfirm.getAddressInfo() == null) {
            toast("请选择收货地址");
            return;
        }
        // Reads the balance toggle from the type 3 row's extra; rebuildItems adds exactly one such
        // row, set to false. For example, after one tap on the balance row its extra is true, so
        // deductionIntegral becomes 1 and the pay type becomes brokerage.
        int deductionIntegral = 0;
        for (int i=0; i< adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getItemType() == 3) {
                deductionIntegral = (Boolean) adapter.getData().get(i).getExtra()?1:0;
            }
        }

        String type;
        if (deductionIntegral == 1) {
            type = "brokerage";
        } else {
            type = "alipay";
        }

        // The order key from the confirmation is part of the request path; the remark falls back
        // to an empty string and the other fields are fixed values.
        EasyHttp.post(this).api(new OrderCreateApi()
                .setApi("order/create/" + orderConfirm.getOrderKey())
                .setAddressId(orderConfirm.getAddressInfo().getId())
                .setPayType(type)
                .setShippingType("1")
                .setStoreId(orderConfirm.getSystemStore().getId())
                .setMark(!TextUtils.isEmpty(orderConfirm.getMark())?orderConfirm.getMark():"")
                .setFrom("weixinh5")
                .setBrokerage(0)
                .setCouponId("0")
                .setPinkId(0)
                .setUseIntegral(deductionIntegral)
                .setPhone("")
                .setRealName(""))
                .request(new HttpCallback<HttpData<PayInfo>>(this) {
                    @Override
                    public void onSucceed(HttpData<PayInfo> data) {
                        if (data.isSuccess()) {
                            // For brokerage a success toast is shown and the screen closes; for
                            // any other type the reply's result is handed to
                            // BrowserActivity.launchUrl.
                            if ("brokerage".equals(type)) {
                                toast("佣金支付成功");
                                finish();
                            } else {
                                BrowserActivity.launchUrl(getActivity(),
                                    data.getData().getResult());
                            }

                        } else {
                            ToastUtils.show(data.getMessage());
                        }

                    }
                });
    }

    /**
     * Redraws every row from orderConfirm: the address row, one type 2 row per cart entry with its
     * index as extra, the type 3 row holding the balance toggle and the type 4 row, then writes
     * the pay price into the total view. Because the type 3 row is recreated with false, each
     * rebuild switches the balance toggle back off. Needs orderConfirm and its price group set.
     */
    private void rebuildItems() {
        // Clearing and notifying before adding means the list never shows rows from the previous
        // build.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        BaseMutiItemModel itemModel = new BaseMutiItemModel();
        itemModel.setItemType(1);
        itemModel.setData(orderConfirm.getAddressInfo());
        adapter.addData(itemModel);

        for (int i = 0; i< orderConfirm.getCartInfo().size(); i++) {
            BaseMutiItemModel itemModel2 = new BaseMutiItemModel();
            itemModel2.setItemType(2);
            itemModel2.setData(orderConfirm.getCartInfo().get(i));
            itemModel2.setExtra(i);
            adapter.addData(itemModel2);
        }
        BaseMutiItemModel itemModel3 = new BaseMutiItemModel();
        itemModel3.setItemType(3);
        itemModel3.setData(orderConfirm);
        itemModel3.setExtra(false);
        adapter.addData(itemModel3);

        BaseMutiItemModel itemModel4 = new BaseMutiItemModel();
        itemModel4.setItemType(4);
        itemModel4.setData(orderConfirm);
        adapter.addData(itemModel4);
        // Font sizes are read from dimension resources and cast to int before being passed to the
        // price formatter.
        PriceTextUtils.setPriceText(totalPriceView,
                orderConfirm.getPriceGroup().getPayPrice(),
                true,
                (int) getContext().getResources().getDimension(R.dimen.public_font_13sp),
                (int) getContext().getResources().getDimension(R.dimen.public_font_17sp));
    }

    /**
     * Stores the product id, the SKU's unique id and id, and the quantity under the keys read
     * later; FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, as Android requires.
     */
    public static void start(Context context, String id, GoodsSku goodsSku, int num) {
        Intent intent = new Intent(context, OrderSubmitActivity.class);
        intent.putExtra("id", id);
        intent.putExtra(uniqueIdKey, goodsSku.getUnique());
        intent.putExtra(skuIdKey, goodsSku.getId());
        intent.putExtra(numKey, num);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only two row types react: on the type 3 row the remark view opens the remark dialog and the
     * balance view flips that row's boolean extra, and tapping the type 1 row opens the address
     * picker.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (this.adapter.getData().get(position).getItemType() == 3) {
            if (view.getId() == R.id.sb_order_remark) {
                if (remarkDialog == null) {
                    remarkDialog = new OrderRemarkDialog.Builder(getActivity())
                            .setOnRemarkListener(new OrderRemarkDialog.OnRemarkListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog, String content) {
                                    // The remark is kept on orderConfirm, where submitOrder reads
                                    // it, and the whole list is refreshed to show it.
                                    orderConfirm.setMark(content);
                                    OrderSubmitActivity.this.adapter.notifyDataSetChanged();
                                }
                            });
                }
                remarkDialog.show();
            } else if (view.getId() == R.id.balance_ll) {
                // The flipped extra is what submitOrder later reads as the balance choice; only
                // this row is redrawn.
                boolean status = (boolean) this.adapter.getData().get(position).getExtra();
                this.adapter.getData().get(position).setExtra(!status);
                this.adapter.notifyItemChanged(position);
            }
        } else if (this.adapter.getData().get(position).getItemType() == 1) {
            AddressManageActivity.pickAddress(this, new AddressManageActivity.AddressPickListener() {
                @Override
                public void onAddressPicked(Address address) {
                    // Rows are rebuilt at once with the old price, then computePrice rebuilds them
                    // again with the new one for this address.
                    orderConfirm.setAddressInfo(address);
                    rebuildItems();
                    computePrice();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_submit_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_order);
        submitButton = findViewById(R.id.submit_tv);
        totalPriceView = findViewById(R.id.total_pay_price_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderSubmitAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Routes submit button clicks to onClick below.
        setOnClickListener(submitButton);
    }

    @Override
    public void initData() {
        // Starts the load chain; nothing is drawn until the cart, confirmation and price replies
        // have all succeeded.
        loadCart();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            submitOrder();
        }
    }
}
