/*
 * Shows the ad's landing URL in a WebView with JavaScript enabled. Downloads started by the page
 * go through AdDownloadListener to a DownloadHelper. The static helpers take the activity as a
 * parameter so that outside listener and callback classes can change its state; setDownloadStarted
 * also refreshes the state label through updateDownloadState. notifyWebEvent serializes the
 * download info with Gson and passes the JSON to the page as the data argument. A bounce animation
 * plays when the page opens, WebLocationAnimationListener receives its end, and onDestroy releases
 * the downloader.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.download.DownloadHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.WebDownloadInfoBean;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.base.BaseActivity;
import app.live.AdDownloadListener;
import app.live.WebLocationAnimationListener;
import app.live.WebLocationDownloadCallback;
import app.voice.input.GsonHolder;

/**
 * 广告的 H5 下载落地页：页面发起的下载在本地进行，进度和安装结果通过
 * window.onNativeEvent(event, data) 告诉页面；开头的引导动画播完后页面重新计时（resetTime）。
 */
public class SpeechWebLocationActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public WebView webView;
    public View animationView;
    public TextView stateView;
    public DownloadHelper downloader;
    public boolean downloadStarted;
    public boolean animationDone;
    public boolean downloading;
    /** 下载完成后回到落地页首页。 */
    public boolean returnAfterDownload;

    public static void setDownloadStarted(SpeechWebLocationActivity activity, boolean started) {
        activity.downloadStarted = started;
        updateDownloadState(activity, started);
    }

    public static void setAnimationDone(SpeechWebLocationActivity activity, boolean done) {
        activity.animationDone = done;
    }

    public static void updateDownloadState(SpeechWebLocationActivity activity, boolean downloading) {
        activity.downloading = downloading;
        // The label gets empty text and GONE together, so it takes up no space while idle.
        activity.stateView.setText(downloading ? "正在下载..." : "");
        activity.stateView.setVisibility(downloading ? View.VISIBLE : View.GONE);
    }

    public static void notifyWebEvent(SpeechWebLocationActivity activity, String event, WebDownloadInfoBean info) {
        activity.evaluateWebEvent(event, GsonHolder.gson.toJson(info));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web_location);
        // The page needs this extra: its adUrl is loaded below and it is handed to DownloadHelper,
        // so a missing extra throws during onCreate.
        adDetail = getIntent().getParcelableExtra("data");
        returnAfterDownload = getIntent().getBooleanExtra("EXTRA_RETURN_AFTER_DOWNLOAD", false);
        stateView = findViewById(R.id.xlx_voice_tv_download_state);
        animationView = findViewById(R.id.xlx_voice_iv_animation);
        webView = findViewById(R.id.xlx_voice_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Created before the download listener because that listener is given this helper.
        downloader = new DownloadHelper(this, adDetail, new WebLocationDownloadCallback(this));
        webView.setDownloadListener(new AdDownloadListener(this, downloader));
        webView.loadUrl(adDetail.adUrl);
        // 引导动画：提示点击页面上的下载
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -40);
        animation.setDuration(500L);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new WebLocationAnimationListener(this));
        animationView.startAnimation(animation);
    }

    public void handleAnimationEnd() {
        animationView.setVisibility(View.GONE);
    }

    /** 调用页面的 window.onNativeEvent(event, data)。 */
    public void evaluateWebEvent(String event, String data) {
        // data is inserted as raw script text, so it must already be a JavaScript expression, such
        // as Gson's JSON output; event is wrapped in single quotes. The && guard skips the call
        // when the page defines no onNativeEvent.
        webView.evaluateJavascript(String.format("javascript:window.onNativeEvent&&window.onNativeEvent('%s',%s)", event, data), null);
    }

    public void callWebMethod(String method, String args) {
        // %1$s puts the method name in both the guard and the call, and a null args becomes an
        // empty argument list. For example, callWebMethod("resetTime", null) runs
        // window.resetTime&&window.resetTime().
        webView.evaluateJavascript(String.format("javascript:window.%1$s&&window.%1$s(%2$s)", method, args == null ? "" : args), null);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and leaves the activity only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the download helper created in onCreate when the page is destroyed.
        downloader.release();
        super.onDestroy();
    }
}
