/*
 * Shows an existing order's total and number and lets the user pay for it or view its details.
 * start passes the Order as a Serializable extra, and initData reads it into the order field that
 * both click actions use. Both actions finish this screen after handing off.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.order.OrderPayApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Order;
import com.welrotro.app.cwc.model.PayInfo;
import com.welrotro.app.cwc.ui.activity.BrowserActivity;
import com.welrotro.app.cwc.widget.PayMethodGroup;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 *    desc   : 支付页面
 */
public final class SecondPayActivity extends BaseActivity {

    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, SecondPayActivity.class);
        // Android requires NEW_TASK when starting an activity from a non-Activity context such as
        // an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("order", order);
        context.startActivity(intent);
    }


    private TextView priceView;
    private TextView orderNoView;
    private TextView orderDetailView;
    private PayMethodGroup payMethodGroup;
    private TextView payView;

    private Order order;

    @Override
    public int getLayoutId() {
        return R.layout.second_pay_activity;
    }

    @Override
    public void initData() {
        // Needs the "order" extra that start puts in; opening this screen any other way leaves
        // order unset.
        order = (Order) getSerializable("order");
        priceView.setText("¥" + order.getTotalPrice());
        orderNoView.setText("订单编号：" + order.getOrderId());
    }

    @Override
    public void initView() {
        priceView = findViewById(R.id.price_tv);
        orderNoView = findViewById(R.id.order_no_tv);
        orderDetailView = findViewById(R.id.order_detail_tv);
        payMethodGroup = findViewById(R.id.pay_method_v);
        payView = findViewById(R.id.pay_tv);
        setOnClickListener(orderDetailView, payView);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if(view == payView){
            // Sends the order id as uni with a fixed pay type and source. On success the returned
            // result is opened as a URL in BrowserActivity; on failure the server's message is
            // shown as a toast and the user stays here.
            EasyHttp.post(this)
                    .api(new OrderPayApi()
                            .setPaytype("alipay").setFrom("weixinh5").setUni(order.getOrderId()))
                    .request(new HttpCallback<HttpData<PayInfo>>(this){
                        @Override
                        public void onSucceed(HttpData<PayInfo> result) {
                            if (result.isSuccess()) {
                                BrowserActivity.launchUrl(getActivity(), result.getData().getResult());
                                finish();
                            } else {
                                toast(result.getMessage());
                            }
                        }
                    });
        }else if(view == orderDetailView){
            // Opens the order details and closes this screen, so going back from the details does
            // not return here.
            OrderDetailActivity.start(getActivity(), order);
            finish();
        }
    }
}
