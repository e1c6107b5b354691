/*
 * Countdown that forwards each tick and the finish to a listener and, when skipView has been set,
 * shows the remaining whole seconds on it.
 */
package app.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SkipCountDownTimer extends CountDownTimer {
    public CountdownListener listener;
    public TextView skipView;
    public interface CountdownListener {
        void onCountdownTick(long millisUntilFinished);
        void onCountdownFinished();
    }
    public SkipCountDownTimer(CountdownListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        // 当计时完成时的回调
        listener.onCountdownFinished();
    }

    @Override
    public void onTick(long l) {
        listener.onCountdownTick(l);
        if (null != skipView) {
            // Integer division truncates, so 4999 ms left shows 4.
            long sec = l / 1000;
            skipView.setText("跳过(" + sec + ")");
        }
    }
}
