/*
 * Turns presses on a backspace view into DEL key events on the panel's emojiEditText: key-down on
 * touch down and key-up on touch up.
 */
package app.voice.input;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 退格按钮触摸事件监听器
 *
 * 处理退格按键的按下和抬起事件，模拟键盘退格行为。
 */
public class BackspaceTouchListener implements View.OnTouchListener {
    public final EmojiInputPanel panel;

    public BackspaceTouchListener(EmojiInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            panel.emojiEditText.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            panel.emojiEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        // Every touch is consumed, so the view's own click handling never runs; moves and cancels
        // send nothing.
        return true;
    }
}
