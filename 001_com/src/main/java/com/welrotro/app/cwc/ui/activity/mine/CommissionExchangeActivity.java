/*
 * Shows the commission exchange screen from its layout alone; initView and initData are empty, so
 * this code adds no behaviour of its own.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;

/**
 *    desc   : 佣金互转
 */
public final class CommissionExchangeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.commission_exchange_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
