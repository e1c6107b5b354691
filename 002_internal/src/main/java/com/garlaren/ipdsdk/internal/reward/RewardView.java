/*
 * Shows the server's content page in a WebView with a seconds countdown overlaid at the top end. A
 * ticker posted every second counts down while not paused and calls onSuccess once when it reaches
 * zero. The host Activity forwards its lifecycle: pause and stop freeze the count, resume restarts
 * the ticker, back navigates inside the page or reports onError if the reward is not yet earned,
 * and destroy stops everything.
 */
package com.garlaren.ipdsdk.internal.reward;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.internal.webview.CustomViewHelper;
import com.garlaren.ipdsdk.internal.widget.CustomWebView;

/**
 * Content reward page: the channel's content from the ad server and a reading countdown; the
 * reward is granted when the countdown ends.
 */
public class RewardView extends FrameLayout {

    /** 阅读满该秒数发放奖励 */
    private static final int READ_SECONDS = 45;

    private final CustomWebView webView;
    private final TextView countdownView;
    private RewardListener rewardListener;
    private int secondsLeft = READ_SECONDS;
    private boolean paused;
    private boolean finished;

    /**
     * Each run counts down by one and then reposts itself; while paused it keeps reposting without
     * counting, so the count continues by itself once paused is cleared. Starting from 45, the
     * 45th unpaused run reaches 0 and finishes.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            if (!paused) {
                secondsLeft--;
            }
            // finished is set before onSuccess, so the listener is called at most once and all
            // later runs return immediately.
            if (secondsLeft <= 0) {
                finished = true;
                countdownView.setText("已获得奖励");
                if (rewardListener != null) {
                    rewardListener.onSuccess();
                }
                return;
            }
            countdownView.setText(secondsLeft + "s");
            postDelayed(this, 1000);
        }
    };

    public RewardView(Activity activity, String channelId, int channelType, String userName, int userType, int direction, boolean autoStart) {
        super(activity);
        webView = new CustomWebView(activity);
        CustomViewHelper.setup(webView, activity);
        addView(webView, new LayoutParams(-1, -1));
        countdownView = new TextView(activity);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setBackgroundColor(0x99000000);
        countdownView.setPadding(24, 12, 24, 12);
        countdownView.setText(secondsLeft + "s");
        addView(countdownView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        String server = SdkConfig.getInstance().getServerUrl();
        if (server != null) {
            // Without a server URL the page stays blank, although the countdown can still run.
            webView.loadUrl(server + "ipd/content?channelId=" + channelId + "&channelType=" + channelType
                    + "&userName=" + userName + "&userType=" + userType + "&direction=" + direction);
        }
        // Without autoStart, counting only begins when handleResume posts the ticker.
        if (autoStart) {
            postDelayed(ticker, 1000);
        }
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /** @return 页面内可以后退时返回 true */
    public boolean handleBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (!finished && rewardListener != null) {
            rewardListener.onError(73003, "reward not finished");
        }
        return false;
    }

    public void handlePause() {
        paused = true;
    }

    public void handleStop() {
        paused = true;
    }

    public void handleResume() {
        paused = false;
        if (!finished) {
            // Removing before posting keeps a single ticker chain, so repeated resumes do not make
            // the count run faster.
            removeCallbacks(ticker);
            postDelayed(ticker, 1000);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // 回到页面时继续计时
        if (hasWindowFocus) {
            // This only clears paused: a ticker chain that is already posted resumes counting, but
            // no new chain is started here.
            paused = false;
        }
    }

    public void handleDestroy() {
        // finished makes any ticker already queued return at once; the WebView cannot be used
        // after destroy.
        finished = true;
        removeCallbacks(ticker);
        webView.destroy();
    }
}
