/*
 * Screen that only inflates copy_fragment, with no views bound and no data loaded; newInstance
 * passes no arguments.
 */
package com.welrotro.app.cwc.ui.fragment;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseHttpView;
import com.welrotro.app.cwc.app.BaseActivity;

/**
 *    desc   : 副本
 */
public final class CopyFragment extends BaseHttpView<BaseActivity>  {

    public static CopyFragment newInstance() {
        return new CopyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }
}
