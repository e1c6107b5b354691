package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the template's countdown view (never published): after start() it shows the seconds
 * left and stays disabled, then shows its own text again.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private int totalSecond = 60;
    private int currentSecond;
    private CharSequence recordText;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始倒计时 */
    public void start() {
        recordText = getText();
        setEnabled(false);
        currentSecond = totalSecond;
        post(this);
    }

    /** 结束倒计时 */
    public void stop() {
        currentSecond = 0;
        removeCallbacks(this);
        setText(recordText);
        setEnabled(true);
    }

    @Override
    public void run() {
        if (currentSecond == 0) {
            stop();
            return;
        }
        setText(currentSecond-- + " 秒");
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
