/*
 * Shows a remaining time as hh:mm:ss in a single TextView and, once started, counts it down every
 * second until zero. The deadline is stored as an elapsed-realtime instant, the ticker re-posts
 * itself, and detaching the view stops it.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrotro.app.cwc.R;

import java.util.Locale;

/**
 *    desc   : 倒计时控件（时:分:秒），start 后每秒自行减少
 */
public class CountdownView extends LinearLayout {

    private final TextView timeView;
    /** 倒计时结束的时刻（开机时间，毫秒） */
    private long endAt;

    /**
     * Each tick recomputes the time left from endAt, so late or skipped ticks do not make the
     * display drift.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long left = endAt - SystemClock.elapsedRealtime();
            show(left);
            if (left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        timeView = new TextView(context);
        timeView.setTextColor(getResources().getColor(R.color.app_color));
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 显示剩余毫秒数，不走动 */
    public void setTime(long millis) {
        // Stops any running countdown first, so the next tick does not overwrite the fixed time.
        removeCallbacks(ticker);
        show(millis);
    }

    /** 从剩余毫秒数开始倒计时 */
    public void start(long millis) {
        removeCallbacks(ticker);
        endAt = SystemClock.elapsedRealtime() + millis;
        show(millis);
        if (millis > 0) {
            postDelayed(ticker, 1000);
        }
    }

    private void show(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // Hours do not wrap: 3661000 ms shows 01:01:01, and negative input shows 00:00:00.
        timeView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
