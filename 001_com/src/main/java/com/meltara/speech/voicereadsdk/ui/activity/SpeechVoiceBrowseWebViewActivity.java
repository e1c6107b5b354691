/*
 * Runs the browse-for-reward task. The page URL and browseSeconds come from the ad detail. After
 * the first page load a one-second tick counts remainingMillis down, and at zero checkBrowse posts
 * logId, tagId and seconds to the server with a BrowseCheckCallback. onPause cancels the tick and
 * sets resumeReadingPending, and onResume restarts it, so time away from the page is not counted.
 * checkStatus allows only one check in flight and none after the reward; retry calls checkBrowse
 * again.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.HashMap;

import app.base.BaseActivity;
import app.live.BrowseCheckCallback;
import app.live.BrowseQuitClickListener;
import app.net.RequestBodies;
import speech.login.SpeechApiClient;

/**
 * 浏览任务：落地页加载完成后开始计时，浏览满 browseSeconds 秒向服务端校验，通过即发奖；
 * 校验未通过时显示重试。离开页面时计时暂停，回来后继续。
 */
public class SpeechVoiceBrowseWebViewActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public WebView webView;
    public TextView tipView;
    public View retryView;
    /** 0 未校验，1 校验中，2 未通过，3 已发奖 */
    public int checkStatus;
    /** 0 未得奖，1 已得奖 */
    public int rewardStatus;
    /**
     * Set on the first onPageFinished only, so later navigations inside the WebView neither
     * restart the count nor report start again.
     */
    public boolean browseStarted;
    /**
     * True while a tick is scheduled; resumeReading will not post a second one.
     */
    public boolean reading;
    public long remainingMillis;
    public long totalMillis;
    public int dialogStartProgress;
    public long dialogStartTime;
    /**
     * Set by onPause when a countdown was running and consumed by onResume.
     */
    public boolean resumeReadingPending;
    public boolean resumeAudioPending;
    public final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick removes a full second, clamped at 0; for example browseSeconds 15 gives
            // 15000 ms and 15 ticks before the check.
            remainingMillis = Math.max(0, remainingMillis - 1000);
            updateTip();
            if (remainingMillis <= 0) {
                reading = false;
                // The tick stops rescheduling here, and resumeReading cannot restart it because
                // remainingMillis is now 0.
                checkBrowse();
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public static void setResumeReadingPending(SpeechVoiceBrowseWebViewActivity activity, boolean pending) {
        activity.resumeReadingPending = pending;
    }

    public static void setResumeAudioPending(SpeechVoiceBrowseWebViewActivity activity, boolean pending) {
        activity.resumeAudioPending = pending;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_browse_web_view);
        adDetail = getIntent().getParcelableExtra("data");
        // browseSeconds 0 gives totalMillis 0: resumeReading never starts, getProgress reports 100
        // and the tip shows the confirming text, but the timer never sends a check.
        totalMillis = adDetail.browseSeconds * 1000L;
        remainingMillis = totalMillis;
        tipView = findViewById(R.id.xlx_voice_tv_tip);
        retryView = findViewById(R.id.xlx_voice_tv_retry);
        webView = findViewById(R.id.xlx_voice_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 落地页第一次加载完成才算开始浏览
                if (!browseStarted) {
                    browseStarted = true;
                    SpeechApiClient.reportStart(adDetail.logId, adDetail.tagId);
                    resumeReading();
                }
            }
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new BrowseQuitClickListener(this));
        retryView.setOnClickListener(v -> checkBrowse());
        updateTip();
        webView.loadUrl(adDetail.adUrl);
    }

    public void updateTip() {
        if (rewardStatus == 1) {
            tipView.setText("浏览完成，奖励已发放");
        } else if (remainingMillis > 0) {
            // Rounds up to whole seconds: 14500 ms shows 15 and 1 ms shows 1, and at 0 the text
            // switches to the confirming message.
            tipView.setText(String.format("浏览%d秒可领取奖励", (remainingMillis + 999) / 1000));
        } else {
            tipView.setText("浏览完成，正在确认奖励...");
        }
    }

    /** 计时（浏览）开始或继续。 */
    public void resumeReading() {
        // Each condition blocks one case: a second pending tick, nothing left to count, and
        // counting before the page first finished loading.
        if (!reading && remainingMillis > 0 && browseStarted) {
            reading = true;
            handler.postDelayed(tick, 1000L);
        }
    }

    /** 本页不播放语音，没有要继续的。 */
    public void resumeAudio() {
    }

    public void checkBrowse() {
        // Ignored while a request is in flight (1) or after the reward (3); from 0 or 2 a new
        // request goes out.
        if (checkStatus == 1 || checkStatus == 3) {
            return;
        }
        checkStatus = 1;
        // Retry is hidden while the request runs.
        retryView.setVisibility(View.GONE);
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("tagId", adDetail.tagId);
        params.put("seconds", adDetail.browseSeconds);
        AdApiHolder.Holder.INSTANCE.api.checkBrowse(RequestBodies.create(params)).enqueue(new BrowseCheckCallback(this));
    }

    public void onBrowseRewarded() {
        rewardStatus = 1;
        updateTip();
    }

    /** 已浏览的百分比。 */
    public int getProgress() {
        // Integer percent of elapsed time, for example total 20000 and remaining 5000 gives 75; a
        // zero total counts as done.
        return totalMillis <= 0 ? 100 : (int) ((totalMillis - remainingMillis) * 100 / totalMillis);
    }

    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running countdown is paused; a page paused before loading or after finishing sets
        // no pending flag.
        if (reading) {
            reading = false;
            handler.removeCallbacks(tick);
            resumeReadingPending = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeReadingPending) {
            resumeReadingPending = false;
            resumeReading();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the tick stops the main-thread handler from calling back into a destroyed
        // activity.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
