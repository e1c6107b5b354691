/*
 * Confirms a finished withdrawal. start packs the amount and method type into the intent, initData
 * shows the amount and labels the method, and the finish button goes back.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.model.PayType;

public final class WithdrawSuccessActivity extends BaseActivity {

    private TextView balanceTv, methodTv;

    private TextView finishTv;


    /**
     * Called from WithdrawActivity after the payment request succeeds; balance is the amount text
     * the user typed.
     */
    public static void start(Context context, String balance, int type) {
        Intent intent = new Intent(context, WithdrawSuccessActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The keys "amount" and "type" must match the ones read in initData.
        intent.putExtra("amount", balance);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_success_activity;
    }

    @Override
    public void initData() {
        // Needs initView to have run first, since balanceTv and methodTv are assigned there.
        balanceTv.setText(getString("amount"));

        // Only PayType.BANK shows the bank-card label; every other type value shows the Alipay
        // label.
        methodTv.setText(
                getInt("type") == PayType.BANK.type ? "银行卡" : "支付宝"
        );

    }

    @Override
    public void initView() {
        balanceTv = findViewById(R.id.withdraw_balance_tv);
        methodTv = findViewById(R.id.withdraw_method_tv);

        finishTv = findViewById(R.id.finish_tv);
        setOnClickListener(finishTv);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Finishing behaves like the system back action.
        if (view == finishTv)
            onBackPressed();
    }
}
