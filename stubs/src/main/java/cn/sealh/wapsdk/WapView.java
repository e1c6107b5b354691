/*
 * Stand-in for the wapsdk content SDK's view (the SDK and its content server are not part of this project): a
 * WebView showing the content page of the IPD ad server stand-in ("ipd.server" + "ipd/content") with a reading
 * countdown; the reward is granted when it ends. Without a server set, requestData reports loadDataError.
 */
package cn.sealh.wapsdk;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sealh.wapsdk.listener.WapRewardListener;
import cn.sealh.wapsdk.listener.WapStatusListener;

public class WapView extends FrameLayout {

    /** 阅读满该秒数发放奖励 */
    public static final int READ_SECONDS = 45;

    private final String userId;
    private final String key;
    private final WapRewardListener rewardListener;
    private final WapStatusListener statusListener;
    private final WebView webView;
    private final TextView countdownView;
    private int secondsLeft = READ_SECONDS;
    private boolean paused;
    private boolean finished;
    /** 等待权限的请求 */
    public Runnable pendingRequest;
    public Object pendingExtra;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            if (!paused) {
                secondsLeft--;
            }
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

    public WapView(Context context, String userId, String key, WapRewardListener rewardListener, WapStatusListener statusListener) {
        super(context);
        this.userId = userId;
        this.key = key;
        this.rewardListener = rewardListener;
        this.statusListener = statusListener;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (WapView.this.statusListener != null) {
                    WapView.this.statusListener.onTitleChanged(title);
                }
            }
        });
        addView(webView, new LayoutParams(-1, -1));
        countdownView = new TextView(context);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setBackgroundColor(0x99000000);
        countdownView.setPadding(24, 12, 24, 12);
        countdownView.setText(secondsLeft + "s");
        addView(countdownView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    /** 加载内容并开始计时 */
    public void requestData() {
        String server = System.getProperty("ipd.server");
        if (server == null || server.isEmpty()) {
            if (statusListener != null) {
                statusListener.loadDataError();
            }
            return;
        }
        webView.loadUrl((server.endsWith("/") ? server : server + "/") + "ipd/content?channelId=" + Uri.encode(key)
                + "&userName=" + Uri.encode(userId == null ? "" : userId));
        removeCallbacks(ticker);
        postDelayed(ticker, 1000);
    }

    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        finished = true;
        removeCallbacks(ticker);
        webView.destroy();
    }

    /** 权限授予后继续等待中的请求 */
    public static void resumePending(WapView view, Runnable request, Object extra) {
        if (request == null) {
            return;
        }
        view.pendingRequest = null;
        view.pendingExtra = null;
        request.run();
    }
}
