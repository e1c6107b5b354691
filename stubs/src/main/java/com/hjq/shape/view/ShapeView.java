package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for ShapeView's ShapeView (not served): a View; its shape comes from android:background
 * in the layout.
 */
public class ShapeView extends View {

    /**
     * ShapeView's shape_ attributes go unread here; ShapeView draws from them.
     */
    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
