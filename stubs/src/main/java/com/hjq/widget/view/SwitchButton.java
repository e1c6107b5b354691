/*
 * A framework Switch whose listener gets this SwitchButton; null removes the listener.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Stand-in for the template's SwitchButton (never published): an on/off switch (setChecked,
 * isChecked).
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (CompoundButton.OnCheckedChangeListener) (button, checked) -> listener.onCheckedChanged(this, checked));
    }

    /** 开关状态改变的监听 */
    public interface OnCheckedChangeListener {

        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
