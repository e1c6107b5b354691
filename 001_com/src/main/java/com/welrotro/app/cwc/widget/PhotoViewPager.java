/*
 * Pager that swallows an IllegalArgumentException or ArrayIndexOutOfBoundsException thrown while
 * it decides whether to intercept a touch.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hjq.widget.layout.NestedViewPager;

public final class PhotoViewPager
        extends NestedViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {

            // Reporting no interception lets the gesture continue to the child page instead of
            // ending in a crash.
            return false;
        }
    }
}
