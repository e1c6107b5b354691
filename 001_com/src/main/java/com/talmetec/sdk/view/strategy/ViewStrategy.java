/*
 * Records where the user lifts a finger on an ad view. apply installs a touch listener that, on
 * each up event, saves the point and reports it together with the view's visible rect.
 */
package com.talmetec.sdk.view.strategy;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.model.AdContext;
import app.ui.SdkHelper;

/**
 * 广告视图的展示策略：记下用户在广告上抬起手指的位置与视图区域，供点击上报
 */
public class ViewStrategy {

    private final AdContext adContext;
    private final Activity activity;

    public ViewStrategy(AdContext adContext, Activity activity) {
        this.adContext = adContext;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void apply(final AdRenderer renderer, boolean manual) {
        View view = renderer == null ? null : renderer.getView();
        // Without a view or a context nothing is installed; setOnTouchListener replaces any
        // listener already on the view.
        if (view == null || adContext == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    // The point is relative to the touched view, while the rect is in root-view
                    // coordinates.
                    SdkHelper.savePoint(adContext.getAdRequest(), new PointF(event.getX(), event.getY()));
                    SdkHelper.recordViewClick(adContext.getAdRequest(), renderer, rect, new PointF(event.getX(), event.getY()));
                }
                // Returning false leaves the event to the view's own handling, so clicks still
                // work.
                return false;
            }
        });
    }
}
