/*
 * Reports when the collapsing toolbar crosses between expanded and collapsed by hooking
 * setScrimsShown, which the parent layout calls when the scrim should appear or disappear. The
 * shown flag is kept as mCollapsed, and the listener hears only real changes.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 重写 setScrimsShown函数，折叠状态变化时回调监听
 */
public final class XCollapsingToolbarLayout
        extends CollapsingToolbarLayout {

    @Nullable
    private StateChangeListener mStateListener;
    private boolean mCollapsed;

    public interface StateChangeListener {

        void onStateChanged(XCollapsingToolbarLayout layout, boolean collapsed);

    }

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }

    public void setStateListener(@Nullable StateChangeListener listener) {
        mStateListener = listener;
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The caller's animate argument is ignored, so scrim changes always animate.
        super.setScrimsShown(shown, true);

        // Repeat calls with the same value are dropped; since mCollapsed starts false, an initial
        // call with false notifies nobody.
        if (mCollapsed == shown) {
            return;
        }

        // The state is recorded before the listener check, so isCollapsed stays correct even with
        // no listener set.
        mCollapsed = shown;

        if (mStateListener == null) {
            return;
        }

        mStateListener.onStateChanged(this, shown);
    }

}
