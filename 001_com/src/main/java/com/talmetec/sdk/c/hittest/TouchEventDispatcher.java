/*
 * Defines the touch-event dispatch contract and its shared constants: a factory that wraps and
 * builds dispatchers, an empty dispatcher that always throws, and a pass-through one. Created
 * dispatchers are wrapped for debugging first and then put in a delegate.
 */
package com.talmetec.sdk.c.hittest;

import annotation.AsyncCall;
import com.talmetec.sdk.debug.DebugHelper;
import com.talmetec.sdk.view.strategy.TouchDispatcherDelegate;
import com.talmetec.sdk.view.strategy.TouchEvent;
import app.error.AdException;

/**
 * 触摸事件的分发处理
 */
public interface TouchEventDispatcher {

    DispatcherFactory factory = new DispatcherFactory() {

        @Override
        public TouchEventDispatcher wrap(TouchEventDispatcher dispatcher) {
            // Debug wrapping happens first, so the delegate receives the debug-wrapped dispatcher.
            return new TouchDispatcherDelegate(DebugHelper.wrap(dispatcher));
        }

        @Override
        public TouchEventDispatcher create(Class<? extends TouchEventDispatcher> $class) {
            try {
                // Reflective creation needs an accessible no-argument constructor; any exception
                // is caught and printed.
                return wrap($class.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On failure the unwrapped passThrough is returned, so events quietly report HANDLED.
            return passThrough;
        }

    };

    TouchEventDispatcher empty = new TouchEventDispatcher() {
        @Override
        public String toString() {
            return "ITouchEventDispatcher_EMPTY";
        }

        @Override
        public DispatchResult dispatchTouchEvent(TouchEvent touchEvent) throws AdException {
            // Any dispatch through empty fails with this exception.
            throw new AdException("invoke super.dispatchTouchEvent(EMPTY)");
        }

    };

    TouchEventDispatcher passThrough = new TouchEventDispatcher() {
        @Override
        public DispatchResult dispatchTouchEvent(TouchEvent touchEvent) throws AdException {
            // Ignores the event and reports it handled.
            return DispatchResult.HANDLED;
        }

    };

    @AsyncCall(async = true)
    DispatchResult dispatchTouchEvent(TouchEvent touchEvent) throws AdException;

    interface DispatcherFactory {
        TouchEventDispatcher wrap(TouchEventDispatcher dispatcher);

        TouchEventDispatcher create(Class<? extends TouchEventDispatcher> $class);
    }

    /**
     * Results carry no data and are told apart only by reference identity.
     */
    class DispatchResult {
        public static DispatchResult HANDLED = new DispatchResult();
        public static DispatchResult NOT_HANDLED = new DispatchResult();
        public static DispatchResult DEFER = new DispatchResult();
        public static DispatchResult INTERCEPTED = new DispatchResult();
        public static DispatchResult CANCELLED = new DispatchResult();
    }

}
