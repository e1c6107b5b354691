package com.hjq.bar;

import android.view.View;

/**
 * Stand-in for TitleBar's click listener (not served).
 */
public interface OnTitleBarListener {

    default void onLeftClick(View view) {
    }

    default void onTitleClick(View view) {
    }

    default void onRightClick(View view) {
    }
}
