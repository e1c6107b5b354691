/*
 * General in-app browser for an ad's H5 pages. Callers open it through start, which packs the URL,
 * ad detail, title, tips and transparency into extras. onCreate reads them back, makes the window
 * background transparent if asked, hides the tips row when there is nothing to show, and loads the
 * URL. Any download the page triggers becomes a DownloadInfo filled from the ad detail. It is
 * passed to the DownloadManager obtained for that ad's id, log id and package.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.download.DownloadManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.base.BaseActivity;
import app.live.ActivityWebViewClient;
import app.voice.input.ToastUtils;

/**
 * 广告的 H5 页面（H5 下载页、隐私政策等）：页面里的下载交给广告的下载管理。
 */
public class SpeechWebViewActivity extends BaseActivity {

    public WebView webView;
    /** 广告详情：下载归属和 tenpayReferer 等网页配置。 */
    public SingleAdDetailResult webConfig;

    public static void start(Context context, String url, SingleAdDetailResult adDetail, String tips, boolean transparent) {
        // The overload without a title passes an empty string, so the title view shows nothing.
        start(context, url, adDetail, "", tips, transparent);
    }

    public static void start(Context context, String url, SingleAdDetailResult adDetail, String title, String tips, boolean transparent) {
        Intent intent = new Intent(context, SpeechWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", adDetail);
        intent.putExtra("title", title);
        intent.putExtra("tips", tips);
        intent.putExtra("EXTRA_TRANSPARENT", transparent);
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("EXTRA_TRANSPARENT", false)) {
            // Set before setContentView, so the window is transparent from the first frame; this
            // happens only when the extra is true.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.xlx_voice_activity_web_view);
        // Pages that can start a download need an ad detail here, because the download listener
        // below reads its fields.
        webConfig = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(getIntent().getStringExtra("title"));
        TextView tipsView = findViewById(R.id.xlx_voice_tv_tips);
        String tips = getIntent().getStringExtra("tips");
        tipsView.setText(tips);
        // TextUtils.isEmpty treats null and "" alike, so a missing tips extra also hides the row.
        tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.xlx_voice_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(url);
            downloadInfo.setTitle(webConfig.adName);
            downloadInfo.setDescription(webConfig.adContent);
            downloadInfo.setAdId(webConfig.adId);
            downloadInfo.setPackageName(webConfig.packageName);
            downloadInfo.setLogId(webConfig.logId);
            downloadInfo.setTagId(webConfig.tagId);
            // Downloads the URL the page offered, but it is titled, described and attributed by
            // the ad's fields; the manager is chosen by ad id, log id and package.
            DownloadManager.obtain(this, webConfig.adId, webConfig.logId, webConfig.packageName).download(downloadInfo);
            ToastUtils.show("开始下载...");
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history before closing the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
