package com.welrotro.app.cwc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;

/**
 *    desc   : 首页
 */
public final class HomeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
