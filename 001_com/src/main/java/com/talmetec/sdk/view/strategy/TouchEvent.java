/*
 * Immutable pair of a view and its motion event, passed to touch dispatchers.
 */
package com.talmetec.sdk.view.strategy;

import android.view.MotionEvent;
import android.view.View;

/**
 * 交给触摸分发的一次触摸：视图与事件
 */
public class TouchEvent {

    public final View view;
    public final MotionEvent motionEvent;

    public TouchEvent(View view, MotionEvent motionEvent) {
        this.view = view;
        this.motionEvent = motionEvent;
    }

    @Override
    public String toString() {
        // Shows only the action name, for example ACTION_DOWN, and prints null when there is no
        // event.
        return "TouchEvent{" + (motionEvent == null ? "null" : MotionEvent.actionToString(motionEvent.getAction())) + "}";
    }
}
