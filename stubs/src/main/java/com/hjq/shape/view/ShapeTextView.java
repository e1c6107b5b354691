package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for ShapeView's ShapeTextView (not served): a TextView; its shape comes from
 * android:background in the layout.
 */
public class ShapeTextView extends AppCompatTextView {

    /**
     * ShapeView's shape_ attributes go unread here; ShapeView draws the shape from them.
     */
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
