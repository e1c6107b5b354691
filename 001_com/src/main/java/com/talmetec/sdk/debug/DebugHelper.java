/*
 * Decorates a touch dispatcher so that each event is logged before being forwarded, but only when
 * debug mode is on.
 */
package com.talmetec.sdk.debug;

import com.talmetec.sdk.c.hittest.TouchEventDispatcher;
import com.talmetec.sdk.config.AdSdkConfig;
import com.talmetec.sdk.view.strategy.TouchEvent;

import app.error.AdException;
import app.log.Logger;

/**
 * 调试模式下给触摸分发加日志
 */
public final class DebugHelper {

    private DebugHelper() {
    }

    public static TouchEventDispatcher wrap(final TouchEventDispatcher dispatcher) {
        // Debug mode is checked once, at wrap time, so switching it later does not change
        // dispatchers already returned.
        if (!AdSdkConfig.getInstance().isDebugMode()) {
            return dispatcher;
        }
        return new TouchEventDispatcher() {
            @Override
            public DispatchResult dispatchTouchEvent(TouchEvent touchEvent) throws AdException {
                Logger.debug("DebugHelper", "dispatch " + touchEvent);
                return dispatcher.dispatchTouchEvent(touchEvent);
            }
        };
    }
}
