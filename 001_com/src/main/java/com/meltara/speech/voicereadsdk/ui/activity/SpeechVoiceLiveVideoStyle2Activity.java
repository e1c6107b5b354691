/*
 * Live room style that, on each like, shows the new total and a combo counter. The counter pops
 * from 1.4x back to normal size over 200 ms. Combo state lives in comboCount and lastLoveTime
 * between calls. LiveVideoStyle2AnimatorListener gets this activity to handle the pop's animator
 * events.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;


import com.meltara.speech.voicereadsdk.R;

import app.live.LiveOverPageActivity;
import app.live.LiveVideoStyle2AnimatorListener;

/**
 * 直播间样式二：点赞数和连击数。
 */
public class SpeechVoiceLiveVideoStyle2Activity extends LiveOverPageActivity {

    /** 两次点赞间隔不超过它算连击 */
    private static final long COMBO_INTERVAL = 1000L;

    public TextView comboCountView;
    public int comboCount;
    public long lastLoveTime;

    @Override
    public String getPageType() {
        return "live_video_style2";
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video_style2;
    }

    @Override
    public void initViews() {
        super.initViews();
        comboCountView = findViewById(R.id.xlx_voice_tv_combo_count);
    }

    @Override
    public void onLoveAdded(int loveNum) {
        loveNumberText.setText(String.valueOf(loveNum));
        long now = SystemClock.elapsedRealtime();
        // Example: likes at t, t+800 ms and t+2500 ms count 1, 2, then 1 again, because the last
        // gap of 1700 ms is over the interval. A gap of exactly 1000 ms still continues the combo.
        // The first like counts 1 unless the device booted under a second ago, since lastLoveTime
        // starts at 0.
        comboCount = now - lastLoveTime <= COMBO_INTERVAL ? comboCount + 1 : 1;
        lastLoveTime = now;
        comboCountView.setVisibility(View.VISIBLE);
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(comboCountView, "scaleX", 1.4f, 1f),
                ObjectAnimator.ofFloat(comboCountView, "scaleY", 1.4f, 1f));
        pop.setDuration(200);
        pop.addListener(new LiveVideoStyle2AnimatorListener(this));
        pop.start();
    }
}
