/*
 * Wraps an Android CountDownTimer that can write the remaining whole seconds into a TextView on
 * each tick, and forwards ticks and the finish to a CountDownListener. The listener field is read
 * at each callback, so it can be set before or after start.
 */
package com.welrotro.app.cwc.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 *    desc   : 倒计时，可选地在 TextView 上显示剩余秒数
 */
public final class CountDownHelper {

    private final CountDownTimer timer;
    private CountDownListener listener;

    public CountDownHelper(long millisInFuture, long countDownInterval, TextView textView) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (textView != null) {
                    // Adding 999 before dividing rounds up, e.g. 59001 ms shows 60 and 59000 ms
                    // shows 59, so the text never reads 0 while time remains.
                    textView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                }
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // The TextView is not touched on finish, so it keeps the number from the last
                // tick.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public CountDownHelper setListener(CountDownListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    public interface CountDownListener {

        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
