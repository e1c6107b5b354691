/*
 * Touch listener for the input field. When a touch ends while the emoji panel view is showing, it
 * pins the content height, refocuses the edit text, asks for the keyboard and hides the panel. It
 * then schedules a layout weight refresh.
 */
package app.voice.input;

import android.view.MotionEvent;
import android.view.View;

/**
 * 表情面板触摸事件监听器
 *
 * 处理点击输入框时隐藏表情面板并恢复键盘显示，同时刷新面板高度。
 */
public class EmojiPanelTouchListener implements View.OnTouchListener {
    public final EmojiInputPanel panel;

    public EmojiPanelTouchListener(EmojiInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP && panel.inputEditText.isShown()) {
            // 恢复内容区域高度
            panel.restoreContentHeight();
            // 收起表情面板并显示键盘
            panel.emojiEditText.requestFocus();
            panel.emojiEditText.post(new ShowKeyboardRunnable(panel));
            panel.hideEmojiPanel(true);
            // 延迟刷新
            panel.emojiEditText.postDelayed(() -> scheduleRefresh(panel), 200);

            // 消费事件
            return true;
        }
        // Other touches, and any touch while the panel is hidden, go on to the view's normal
        // handling.
        return false;

    }

    /**
     * WeightUpdater runs 200 ms after this call, which is about 400 ms after the touch when called
     * from onTouch.
     */
    public static void scheduleRefresh(EmojiInputPanel panel) {
        if (panel.emojiPanel != null) {
            panel.emojiPanel.postDelayed(new WeightUpdater(panel), 200);
        }
    }
}
