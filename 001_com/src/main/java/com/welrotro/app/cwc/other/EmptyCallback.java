/*
 * LoadSir state for lists with no data. It only supplies a layout, so every visible element comes
 * from empty_callback_layout.
 */
package com.welrotro.app.cwc.other;

import com.kingja.loadsir.callback.Callback;
import com.welrotro.app.cwc.R;

/**
 *    desc   : 列表无数据时显示的状态页（图标、文字和一个默认隐藏的按钮）
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.empty_callback_layout;
    }
}
