/*
 * Shows the pay result layout; it binds no views and loads no data, so the screen is static.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;

public final class OrderPayResultActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.order_pay_result_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
