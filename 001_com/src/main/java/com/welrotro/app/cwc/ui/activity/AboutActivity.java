/*
 * Shows a static about screen from about_activity; no view or data setup is done.
 */
package com.welrotro.app.cwc.ui.activity;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;

/**
 *
 *  关于界面
 */
public final class AboutActivity extends BaseActivity {



    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }


}
