/*
 * Layout listener that re-measures the keyboard height on every global layout pass and calls the
 * listener only when the value differs from the last one seen.
 */
package app.voice.input;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * 键盘高度变化监听器
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Context context;
    public final Window window;
    /**
     * One-element array shared with KeyboardUtils.addKeyboardListener, which seeds it with the
     * initial height.
     */
    public final int[] heightHolder;
    public final KeyboardUtils.KeyboardHeightListener listener;

    public KeyboardLayoutListener(Context context, Window window, int[] heightHolder,
                                  KeyboardUtils.KeyboardHeightListener listener) {
        this.context = context;
        this.window = window;
        this.heightHolder = heightHolder;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        int currentHeight = KeyboardUtils.getKeyboardHeight(context, window);
        if (heightHolder[0] != currentHeight) {
            listener.onHeightChanged(currentHeight);
            // Updated after the callback, so the listener fires once per distinct height rather
            // than once per layout pass.
            heightHolder[0] = currentHeight;
        }
    }
}
