package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for ShapeView's ShapeLinearLayout (not served): a LinearLayout; its shape comes from
 * android:background in the layout.
 */
public class ShapeLinearLayout extends LinearLayout {

    /**
     * ShapeView's shape_ attributes go unread here; ShapeView draws the shape from them.
     */
    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
