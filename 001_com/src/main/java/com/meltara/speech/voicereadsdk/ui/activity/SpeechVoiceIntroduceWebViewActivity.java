/*
 * Runs the lottery task. onCreate reads interactInfo from the ad detail, sizes the progress bar to
 * getNeedTimes and loads pageUrl with tagId and page appended. checkInteract posts logId and tagId
 * through IntroduceCheckCallback; it runs on every onResume and on the action button. requesting
 * keeps one request in flight, and rewarded stops further checks. checkRunnable is removed from
 * the handler before each request, on reward and on destroy, so no scheduled check outlives those
 * points.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.HashMap;

import app.base.BaseActivity;
import app.live.ChangeLotteryClickListener;
import app.live.InteractiveStrategyClickListener;
import app.live.IntroduceCheckCallback;
import app.live.IntroduceRunnable;
import app.live.RefreshLotteryClickListener;
import app.voice.input.ActivityStack;
import app.net.RequestBodies;

/**
 * 互动任务：在抽奖页抽满 needTimes 次得奖。页面每 3 秒向服务端查询已抽次数；
 * 抽奖页加载失败时可刷新，也可换一个抽奖页。
 */
public class SpeechVoiceIntroduceWebViewActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public SingleAdDetailResult.InteractInfo interactInfo;
    public WebView pageLoader;
    public TextView drawCountText;
    public TextView actionButton;
    public TextView progressText;
    public TextView lotteryButton;
    public View hintView;
    public View refreshTipView;
    public ProgressBar progressBar;
    /**
     * Once true, checkInteract sends nothing more.
     */
    public boolean rewarded;
    /**
     * Set before each request; until it is cleared through setRequesting, no further check is
     * sent.
     */
    public boolean requesting;
    /**
     * True after the main lottery page failed to load; updateRefreshViews shows the refresh tip
     * from it.
     */
    public boolean refreshState;
    public int userTimes;
    /**
     * Sent as the page query parameter; starts at 0.
     */
    public int pageIndex;
    public Runnable checkRunnable;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static void setRequesting(SpeechVoiceIntroduceWebViewActivity activity, boolean requesting) {
        activity.requesting = requesting;
    }

    public static void setRefreshState(SpeechVoiceIntroduceWebViewActivity activity, boolean refreshState) {
        activity.refreshState = refreshState;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_introduce_web_view);
        adDetail = getIntent().getParcelableExtra("data");
        interactInfo = adDetail.interactInfo;
        pageLoader = findViewById(R.id.xlx_voice_web_view);
        drawCountText = findViewById(R.id.xlx_voice_tv_draw_count);
        actionButton = findViewById(R.id.xlx_voice_tv_action);
        progressText = findViewById(R.id.xlx_voice_tv_progress);
        lotteryButton = findViewById(R.id.xlx_voice_tv_lottery);
        hintView = findViewById(R.id.xlx_voice_tv_hint);
        refreshTipView = findViewById(R.id.xlx_voice_tv_refresh_tip);
        progressBar = findViewById(R.id.xlx_voice_progress_bar);
        // The bar's max is the needed draw count, so progress equals draws; for example needTimes
        // 5 shows 0/5 and a full bar at 5.
        progressBar.setMax(interactInfo.getNeedTimes());
        progressText.setText(String.format("%d/%d", 0, interactInfo.getNeedTimes()));
        drawCountText.setText("点我抽第1次");
        findViewById(R.id.xlx_voice_tv_strategy).setOnClickListener(new InteractiveStrategyClickListener(this));
        // Close finishes every activity in ActivityStack, not only this one.
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityStack.InstanceHolder.INSTANCE.finishAll());
        lotteryButton.setOnClickListener(new ChangeLotteryClickListener(this));
        actionButton.setOnClickListener(v -> checkInteract());
        pageLoader.getSettings().setJavaScriptEnabled(true);
        pageLoader.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // 抽奖页打不开时改为“刷新”
                if (request.isForMainFrame()) {
                    setRefreshState(SpeechVoiceIntroduceWebViewActivity.this, true);
                    updateRefreshViews();
                    lotteryButton.setText("刷新");
                    // The change-lottery listener on the same button is replaced by a refresh one.
                    lotteryButton.setOnClickListener(new RefreshLotteryClickListener(SpeechVoiceIntroduceWebViewActivity.this));
                }
            }
        });
        // Hides the refresh tip at start, since refreshState begins false.
        updateRefreshViews();
        pageLoader.loadUrl(buildPageUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume picks up draws made while the user was away, such as during the
        // strategy video.
        checkInteract();
    }

    /** 查询抽奖进度；一次只发一个请求，得奖后不再查询。 */
    public void checkInteract() {
        if (rewarded || requesting) {
            return;
        }
        requesting = true;
        // Drops any pending scheduled check so this request is the only one queued.
        handler.removeCallbacks(checkRunnable);
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("tagId", adDetail.tagId);
        AdApiHolder.Holder.INSTANCE.api.checkInteract(RequestBodies.create(params)).enqueue(new IntroduceCheckCallback(this));
    }

    public void updateRefreshViews() {
        refreshTipView.setVisibility(refreshState ? View.VISIBLE : View.GONE);
    }

    public String buildPageUrl() {
        String url = interactInfo.pageUrl;
        // Uses & when pageUrl already has a query, otherwise ?; for example /lottery?s=1 with
        // tagId 7 and pageIndex 0 gives /lottery?s=1&tagId=7&page=0.
        return url + (url.contains("?") ? "&" : "?") + "tagId=" + adDetail.tagId + "&page=" + pageIndex;
    }

    /**
     * Fills the bar and sets the counter to needTimes/needTimes; the rewarded flag is not set
     * here.
     */
    public void onRewardVerified() {
        handler.removeCallbacks(checkRunnable);
        progressBar.setProgress(interactInfo.getNeedTimes());
        progressText.setText(String.format("%d/%d", interactInfo.getNeedTimes(), interactInfo.getNeedTimes()));
        drawCountText.setText("抽奖完成，奖励已到账");
    }

    @Override
    protected void onDestroy() {
        // Keeps a scheduled check from running against a destroyed activity.
        handler.removeCallbacks(checkRunnable);
        super.onDestroy();
    }
}
