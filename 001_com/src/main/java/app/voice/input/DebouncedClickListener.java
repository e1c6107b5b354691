/*
 * Drops clicks that arrive within 800 ms of the last handled one and passes the rest to
 * onDebouncedClick.
 */
package app.voice.input;

import android.os.SystemClock;
import android.view.View;

/**
 * 防快速点击监听器，抽象处理点击防抖逻辑。
 * <p>
 * 子类只需实现具体的点击事件处理逻辑。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        if (!(SystemClock.elapsedRealtime() - lastClickTime > 800)) {
            return;
        }

        onDebouncedClick(v);
        // Stamped after the handler returns, so a handler that finishes at 5000 ms blocks clicks
        // until after 5800 ms.
        lastClickTime = SystemClock.elapsedRealtime();
    }

    /**
     * 当点击事件达到防抖时间间隔要求时调用
     * @param view 被点击的视图
     */
    public abstract void onDebouncedClick(View view);
}
