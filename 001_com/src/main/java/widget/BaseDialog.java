/*
 * Non-cancelable dialog with a self-scheduling countdown on the main looper. A subclass must set
 * countdownView before startCountdown, since the first tick writes to it at once.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 体验完成弹窗的基类：倒计时显示在 countdownView 上，到 0 时关闭。
 */
public abstract class BaseDialog extends Dialog {

    public TextView countdownView;
    public int remainSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remainSeconds <= 0) {
                dismiss();
                return;
            }
            countdownView.setText(String.format("%ds后自动关闭", remainSeconds));
            remainSeconds--;
            handler.postDelayed(this, 1000L);
        }
    };

    public BaseDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    /**
     * Example: startCountdown(3) shows 3 at once, 2 after one second and 1 after two, then
     * dismisses at three seconds, when remainSeconds has reached 0.
     */
    public void startCountdown(int seconds) {
        remainSeconds = seconds;
        // Removing the pending tick first keeps a restart from running two tick chains at once.
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override
    public void dismiss() {
        // Cancels the pending tick so it cannot run after the dialog is gone.
        handler.removeCallbacks(tick);
        super.dismiss();
    }
}
