/*
 * A TitleBar with defaults filled in: a white background and a back arrow, each added only when
 * the layout gave none.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hjq.bar.TitleBar;
import com.welrotro.app.cwc.R;

/**
 *    desc   : 通用标题栏：白色背景，布局中没有指定左边图标时显示返回箭头
 */
public class CommonTitleBar extends TitleBar {

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
        // Index 0 of getCompoundDrawables is the left drawable.
        if (getLeftView().getCompoundDrawables()[0] == null) {
            setLeftIcon(R.drawable.arrow_common_back_ic);
        }
    }
}
