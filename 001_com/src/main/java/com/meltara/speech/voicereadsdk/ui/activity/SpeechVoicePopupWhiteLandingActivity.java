/*
 * Landing page on a white background whose download area fills according to download progress.
 * initView keeps the progress view and reuses the inherited download view as the action text, and
 * initListener moves the click handling from that text to its enclosing frame. startDownload
 * obtains the ad's manager, replaces the progress listener and starts the download, and onDestroy
 * removes that listener.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.download.DownloadManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.live.DownloadProgressListener;
import app.live.WhiteLandingClickListener;

/**
 * 白底弹窗落地页：下载按钮的背景按下载进度填充。
 */
public class SpeechVoicePopupWhiteLandingActivity extends SpeechVoiceClockLandingActivity {

    public View progressView;
    public TextView actionText;
    public DownloadProgressListener progressListener;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_popup_white_landing;
    }

    @Override
    public void initView() {
        super.initView();
        progressView = findViewById(R.id.xlx_voice_download_progress);
        // This is the same object as downloadView, under another name.
        actionText = downloadView;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Clearing the inherited handler leaves the enclosing frame as the only tap target.
        downloadView.setOnClickListener(null);
        findViewById(R.id.xlx_voice_fl_download).setOnClickListener(new WhiteLandingClickListener(this));
    }

    @Override
    public void startDownload(SingleAdDetailResult adDetailResult, String eventId) {
        EventTracker.track(eventId);
        started = true;
        // This sets the inherited field that onDestroy later uses to unregister.
        downloadManager = DownloadManager.obtain(this, adDetailResult.adId, adDetailResult.logId, adDetailResult.packageName);
        // Removing the previous call's listener before adding a new one keeps one progress
        // listener per page across repeated taps; on the first call progressListener is still
        // null.
        downloadManager.removeListener(progressListener);
        progressListener = new DownloadProgressListener(this);
        downloadManager.addListener(progressListener);
        downloadManager.download(adDetailResult, false);
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) {
            downloadManager.removeListener(progressListener);
        }
        super.onDestroy();
    }
}
