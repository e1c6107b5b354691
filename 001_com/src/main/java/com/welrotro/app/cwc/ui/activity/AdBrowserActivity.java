/*
 * Shows a web page in a BrowserView together with a 55-second countdown drawn on a progress circle
 * and a text label. A Timer posts a message to countdownHandler once per second, and the handler
 * updates the views. When the countdown reaches zero the label reads "完成"; tapping it then
 * finishes the screen, and finish reports RESULT_OK only in that case. PageLoadClient and
 * ProgressChromeClient drive the progress bar, the pull-to-refresh state, the title and a retry
 * action on load errors. Pull-to-refresh and retry both reload the page through reloadWebView.
 */
package com.welrotro.app.cwc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.AopMarker;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.widget.BrowserView;
import com.welrotro.app.cwc.widget.CircularProgressView;
import com.welrotro.app.cwc.widget.CommonTitleBar;
import com.welrotro.app.cwc.widget.StatusLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Timer;
import java.util.TimerTask;

import action.StatusLayoutHelper;
import action.StatusLayoutHost;

/**
 *    desc   : 网页浏览
 */
public class AdBrowserActivity extends BaseActivity implements StatusLayoutHost, OnRefreshListener {

    /**
     * Intent extra holding the page address; a "title" extra is passed alongside it.
     */
    public static final String URL_KEY = "url";
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private BrowserView browserView;
    private CommonTitleBar titleBar;
    private View statusBar;
    private StatusLayout statusLayout;
    private CircularProgressView progressCircle;
    private TextView timeText; // 倒计时文本
    private Timer timer; // 倒计时器
    /**
     * Set only by countdownHandler when the count reaches zero; finish reads it to choose the
     * result code.
     */
    public boolean countdownFinished = false; // 标记倒计时是否结束

    /**
     * An empty or null url returns without starting anything. The name argument becomes the
     * "title" extra, which later takes priority over the page's own title.
     */
    public static void launch(Context context, String url, String name) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, AdBrowserActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra("title", name);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setStatusState(int i) {
        StatusLayoutHelper.setStatusState(this, i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_browser_activity;
    }

    @Override
    public void initData() {
        // The page clients are installed before loadUrl so that the first page's start, progress
        // and finish events reach them. browserView is assigned in initView, so this method relies
        // on that having run first.
        showLoadingState();
        browserView.setBrowserViewClient(new PageLoadClient());
        browserView.setBrowserChromeClient(new ProgressChromeClient(browserView));
        browserView.loadUrl(getString(URL_KEY));  // 加载网页

        // 开始倒计时
        startCountdown();
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        progressBar = findViewById(R.id.pb_browser_progress);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);
        titleBar = findViewById(R.id.title_bar);
        statusBar = findViewById(R.id.status_bar);
        progressCircle = findViewById(R.id.pro_countdonw); // 倒计时进度圈
        timeText = findViewById(R.id.time_tv); // 倒计时文本

        browserView.setLifecycleOwner(this);
        refreshLayout.setOnRefreshListener(this);

        // 添加点击事件，点击完成状态时关闭页面并返回值
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查文本是否为“完成”
                if ("完成".equals(timeText.getText().toString())) {
                    // 关闭当前页
                    finish();
                }
            }
        });

        setTitle(getString("title"));
    }

    @Override
    public void showLoading() {
        StatusLayoutHelper.showLoading(this);
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig();
    }

    @Override
    public void showContent() {
        StatusLayoutHelper.showContent(this);
    }

    @Override
    public void showHint(Drawable drawable, CharSequence charSequence, StatusLayout.OnRetryListener onRetryListener) {
        StatusLayoutHelper.showHint(this, drawable, charSequence, onRetryListener);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLoadingState() {
        StatusLayoutHelper.showLoadingState(this);
    }

    @Override
    public void showHintAt(int resId, int resourceId, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showHintAt(this, resId, resourceId, listener);
    }

    /**
     * Timer runs its task on a background thread, so it only sends a message, and the view updates
     * happen on the handler's thread. The first tick fires immediately, with no delay.
     */
    public void startCountdown() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 发送消息到countdownHandler
                countdownHandler.sendEmptyMessage(1);
            }
        }, 0, 1000); // 从0开始，每隔1秒发送一次消息
    }

    // 定义countdownHandler，处理倒计时消息
    private Handler countdownHandler = new Handler() {
        // Remaining seconds; it lives on the handler instance and is decremented once per message.
        int countdown = 55; // 倒计时秒数

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 更新进度圈的进度和文本
                float progress = (countdown / 55f) * 100; // 按 55 秒总时长计算进度百分比
                progressCircle.setProgress(progress);
                timeText.setText(String.valueOf(countdown));

                // 检查是否倒计时结束
                if (countdown <= 0) {
                    // Cancelling stops further ticks. The decrement below still runs once, leaving
                    // countdown at -1.
                    timer.cancel(); // 关闭定时器
                    countdownFinished = true; // 标记倒计时结束
                    timeText.setText("完成"); // 更新文本为完成
                }
                countdown--;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // 如果倒计时结束，则在finish之前设置返回结果
        if (countdownFinished) {
            setResult(RESULT_OK);
        }
        super.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history, and only leaves the screen when there is no earlier
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK && browserView.canGoBack()) {  // 点击返回按钮的时候判断有没有上一页
            browserView.goBack(); // 后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void setRetryAction(StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.setRetryAction(this, listener);
    }

    public class PageLoadClient extends BrowserView.BaseWebViewClient {

        private PageLoadClient() {
        }

        /**
         * Hides the progress bar, ends any pull-to-refresh in progress, and calls showLoading on
         * the status layout helper.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            showLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The retry action is installed through post instead of directly inside the WebView
            // callback.
            post(()-> retryAfterError());
        }

        private void retryAfterError() {
            // The retry listener reloads the page through the static reloadWebViewFromInner, which
            // reaches the private, @AopMarker-annotated reloadWebView.
            setRetryAction((StatusLayout layout) -> reloadFromRetry(layout)); // 设置 Retry 状态事件
        }

        private void reloadFromRetry(StatusLayout layout) {
            reloadWebViewFromInner(AdBrowserActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Adds no rules of its own; it returns whatever the base client decides.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Static bridge that lets the inner client call the outer activity's private reloadWebView.
     */
    public  static void reloadWebViewFromInner(AdBrowserActivity adBrowserActivity) {
        adBrowserActivity.reloadWebView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadWebView();
    }

    @AopMarker
    private void reloadWebView() {
        browserView.reload();
    }

    public class ProgressChromeClient extends BrowserView.BaseChromeClient {

        private ProgressChromeClient(BrowserView webView) {
            super(webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress is the WebView load percentage, from 0 to 100, fed straight to the bar.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title == null) { // 当获取不到网页的标题时则不设置标题
                return;
            }
            // The page title is used only when the caller passed no "title" extra, so a name given
            // to launch always wins.
            if (TextUtils.isEmpty(getString("title"))) {
                setTitle(title);
            }
        }
    }

}
