/*
 * Landing page built on the BaseAdActivity init hooks. initView binds the icon, name, download and
 * close views. initListener sends download taps to AdClickHandler and close taps to onBackPressed.
 * onAfterInit shows the over-page result, first fetching it by logId through ClockOverPageCallback
 * when it is missing. startDownload tracks the given event id, sets the started flag that
 * isStarted reports, and downloads through a DownloadManager kept in downloadManager.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.download.DownloadManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.live.BaseAdActivity;
import app.live.ClockOverPageCallback;
import app.voice.input.AdClickHandler;
import app.voice.input.DebouncedClickListener;
import app.voice.input.GlideImageLoader;
import speech.login.RemoteDataRequest;

/**
 * 落地页：广告的图标、名称和下载按钮。结束页数据不在 intent 里时按 logId 取回。
 */
public class SpeechVoiceClockLandingActivity extends BaseAdActivity {

    public ImageView adIconView;
    public TextView adNameView;
    public TextView downloadView;
    public View closeView;
    public DownloadManager downloadManager;
    public boolean started;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_landing;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        downloadView = findViewById(R.id.xlx_voice_tv_download);
        closeView = findViewById(R.id.xlx_voice_iv_close);
    }

    @Override
    public void initListener() {
        downloadView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // overPageResult may still be null here while the fetch from onAfterInit has not
                // returned.
                AdClickHandler.handleAdClick(SpeechVoiceClockLandingActivity.this, SpeechVoiceClockLandingActivity.this, overPageResult, adDetail);
            }
        });
        // Close goes through onBackPressed, so the icon and the system back key reach the same
        // AdClickHandler back handling.
        closeView.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initStatistics() {
        EventTracker.track("landing_page_view");
    }

    @Override
    public void onAfterInit() {
        // onOverPageLoaded dereferences overPageResult, so the fetch callback must set it before
        // the views can be filled.
        if (overPageResult == null) {
            new RemoteDataRequest().getOverPageResult(adDetail.logId, new ClockOverPageCallback(this));
        } else {
            onOverPageLoaded();
        }
    }

    /**
     * Fills the name, button text and sponsor logo; overPageResult must be non-null.
     */
    public void onOverPageLoaded() {
        adNameView.setText(overPageResult.getAdName());
        downloadView.setText(overPageResult.getButtonMsg());
        GlideImageLoader.getInstance().loadImage(this, overPageResult.getSponsorLogo(), adIconView);
    }

    @Override
    public void onBackPressed() {
        AdClickHandler.handleBackPress(this, true, this, adDetail);
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void startDownload(SingleAdDetailResult adDetailResult, String eventId) {
        EventTracker.track(eventId);
        // started flips before the download is requested, so isStarted already reports true while
        // it begins.
        started = true;
        downloadManager = DownloadManager.obtain(this, adDetailResult.adId, adDetailResult.logId, adDetailResult.packageName);
        downloadManager.download(adDetailResult, false);
    }
}
