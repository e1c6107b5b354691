/*
 * Confirmation screen shown after a card is bound; its finish button closes it through
 * onBackPressed, the same path as the system back key.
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

public final class BankResultActivity extends BaseActivity {

    private TextView finishButton;

    public static void start(Context context) {
        final Intent intent = new Intent(context, BankResultActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bank_result_activity;
    }

    @Override
    public void initView() {
        finishButton = findViewById(R.id.finish_tv);
        setOnClickListener(finishButton);
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == finishButton) {
            // BankAddActivity finished itself before this screen opened, so closing here returns
            // to the screen beneath that form.
            onBackPressed();
        }
    }
}
