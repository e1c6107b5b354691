/*
 * Frame layout around an ad view that records the down position on the ad's request and can
 * optionally swallow the whole gesture.
 */
package com.talmetec.sdk.view.strategy;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.model.AdContext;
import app.ui.SdkHelper;

/**
 * 包在广告视图外层：按下时记下触点；setTouchIntercept(true) 时拦下触摸不交给广告视图
 */
public class AdViewLayout extends FrameLayout {

    private boolean touchIntercept;
    private AdContext adContext;

    public AdViewLayout(Context context) {
        super(context);
    }

    public void setTouchIntercept(boolean touchIntercept) {
        this.touchIntercept = touchIntercept;
    }

    public void setAdContext(AdContext adContext) {
        this.adContext = adContext;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event is saved, in coordinates relative to this layout, and only after
        // setAdContext has been called.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && adContext != null) {
            SdkHelper.savePoint(adContext.getAdRequest(), new PointF(ev.getX(), ev.getY()));
        }
        // Returning true takes the gesture away from the child ad view; otherwise the default
        // intercept behaviour applies.
        return touchIntercept || super.onInterceptTouchEvent(ev);
    }
}
