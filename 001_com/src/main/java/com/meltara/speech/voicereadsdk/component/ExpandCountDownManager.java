/*
 * Drives the boost countdown on the inflation enter page. startCountDown animates the shown reward
 * from the base amount to the boosted amount over one second, then starts a tick that rewrites the
 * countdown text every second. When the time runs out, the tick hides the countdown and puts the
 * base amount back. release must be called when the page goes away, to stop both the tick and the
 * animation.
 */
package com.meltara.speech.voicereadsdk.component;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.live.InflationAmountUpdateListener;
import app.live.RewardEnterAnimationListener;
import app.voice.input.FormatUtils;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.IncreaseRewardConfig;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

/**
 * 加码奖励倒计时：奖励数从原奖励涨到加码奖励，动画结束后才能确认；倒计时每秒刷新，
 * 到期后加码失效，奖励数回到原奖励。
 */
public class ExpandCountDownManager {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;
    public final String logId;
    public final String tagId;
    public final IncreaseRewardConfig config;
    /**
     * Bound to the main looper, so the tick always touches views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ValueAnimator amountAnimator;
    public long expiredTime;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Both sides use elapsedRealtime, so wall clock changes do not affect the countdown;
            // expiredTime must come from the same clock.
            long left = expiredTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                // 加码已失效
                activity.expandCountDownView.setVisibility(View.GONE);
                activity.rewardCountView.setText(FormatUtils.formatDecimal(activity.adReward.getRewardCount()));
                return;
            }
            // Adds 999 ms before formatting, so 1500 ms left is passed as 2499 and 1 ms left as
            // 1000. The next tick is queued only while time remains.
            activity.expandCountDownView.setText(String.format("加码奖励 %s 后失效", FormatUtils.formatDuration(left + 999)));
            handler.postDelayed(this, 1000);
        }
    };

    public ExpandCountDownManager(SpeechVoiceMultipleRewardInflationEnterActivity activity, String logId, String tagId, IncreaseRewardConfig config) {
        this.activity = activity;
        this.logId = logId;
        this.tagId = tagId;
        this.config = config;
    }

    /**
     * @param expiredTime 加码失效的时刻（elapsedRealtime）
     */
    public void startCountDown(long expiredTime) {
        this.expiredTime = expiredTime;
        AdReward increased = activity.getIncreasedReward();
        float from = activity.adReward.getRewardCount();
        float to = increased.getRewardCount();
        amountAnimator = ValueAnimator.ofFloat(from, to);
        amountAnimator.setDuration(1000);
        // Whole-number formatting is chosen only when both ends are whole, for example from 10 to
        // 15 but not from 10 to 12.5.
        amountAnimator.addUpdateListener(new InflationAmountUpdateListener(activity,
                FormatUtils.isWholeNumber(from) && FormatUtils.isWholeNumber(to)));
        amountAnimator.addListener(new RewardEnterAnimationListener(activity));
        amountAnimator.start();
        activity.expandCountDownView.setVisibility(View.VISIBLE);
        // Runs the first tick at once so the text appears without a one second gap. Calling
        // startCountDown again without release() starts a second tick chain.
        tick.run();
    }

    public void release() {
        handler.removeCallbacks(tick);
        if (amountAnimator != null) {
            amountAnimator.cancel();
        }
    }
}
