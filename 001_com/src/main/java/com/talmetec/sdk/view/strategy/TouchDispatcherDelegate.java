/*
 * Forwards each touch event to a wrapped dispatcher, passing its result and exceptions through
 * unchanged.
 */
package com.talmetec.sdk.view.strategy;

import com.talmetec.sdk.c.hittest.TouchEventDispatcher;

import app.error.AdException;

/**
 * 把触摸交给被包装的分发者；没有分发者时视为已处理
 */
public class TouchDispatcherDelegate implements TouchEventDispatcher {

    private final TouchEventDispatcher delegate;

    public TouchDispatcherDelegate(TouchEventDispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public DispatchResult dispatchTouchEvent(TouchEvent touchEvent) throws AdException {
        // A null delegate makes every event count as HANDLED.
        if (delegate == null) {
            return DispatchResult.HANDLED;
        }
        return delegate.dispatchTouchEvent(touchEvent);
    }
}
