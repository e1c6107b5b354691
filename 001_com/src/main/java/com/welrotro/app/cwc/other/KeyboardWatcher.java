/*
 * Infers soft keyboard visibility from window layout changes. with() hooks into the activity's
 * content view, and on each global layout the visible frame is compared with the root view height.
 * The listener hears only changes between open and closed, not every layout pass.
 */
package com.welrotro.app.cwc.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 *    desc   : 软键盘弹出和收起的监听
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View contentView;
    private OnKeyboardListener listener;
    /**
     * The last state reported to the listener. It starts false, so a keyboard that is already open
     * is reported on the first layout.
     */
    private boolean keyboardOpened;

    private KeyboardWatcher(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public void setListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = contentView.getRootView().getHeight();
        // 可见区域比整屏少四分之一以上时认为软键盘已弹出
        int keyboardHeight = screenHeight - visible.bottom;
        boolean opened = keyboardHeight > screenHeight / 4;
        // With no listener the stored state is left as it was, so the first layout after
        // setListener reports the current state if it differs from the last one reported.
        if (opened == keyboardOpened || listener == null) {
            return;
        }
        keyboardOpened = opened;
        if (opened) {
            listener.onKeyboardOpened(keyboardHeight);
        } else {
            listener.onKeyboardClosed();
        }
    }

    public interface OnKeyboardListener {

        void onKeyboardOpened(int keyboardHeight);

        void onKeyboardClosed();
    }
}
