/*
 * Landing page shown over a blurred sponsor logo. After init it fetches the over-page result by
 * the ad's log id unless one is already held, otherwise it goes straight to onOverPageLoaded. That
 * method loads the blurred background and, unless a download has started, runs an endless scale
 * pulse on the download button. startDownload records the event, marks the page started, replaces
 * any earlier DownloadHelper and starts the ad download, with progress sent to a
 * FuzzyLandingDownloadCallback. onDestroy cancels the pulse and releases the helper before the
 * parent's teardown.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.download.DownloadHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadProgressButton;

import app.live.FuzzyLandingClickListener;
import app.live.FuzzyLandingDownloadCallback;
import app.live.FuzzyLandingOverPageCallback;
import app.voice.input.Disposable;
import app.voice.input.GlideImageLoader;
import speech.login.RemoteDataRequest;

/**
 * 模糊背景的弹窗落地页：下载按钮呼吸动画，下载开始后按钮显示进度。
 */
public class SpeechVoicePopupFuzzyLandingActivity extends SpeechVoiceClockLandingActivity {

    public DownloadProgressButton downloadButton;
    /**
     * Set once the pulse runs; it also stops a second animator from starting if onOverPageLoaded
     * runs again.
     */
    public Disposable animationDisposable;
    public DownloadHelper downloadHelper;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_popup_fuzzy_landing;
    }

    @Override
    public void initView() {
        super.initView();
        // The cast requires the layout's download view to be a DownloadProgressButton, and it must
        // come after super.initView() has set downloadView.
        downloadButton = (DownloadProgressButton) downloadView;
    }

    @Override
    public void initListener() {
        super.initListener();
        downloadButton.setOnClickListener(new FuzzyLandingClickListener(this));
    }

    @Override
    public void onAfterInit() {
        if (overPageResult == null) {
            // Fetches only when no result is held yet.
            new RemoteDataRequest().getOverPageResult(adDetail.logId, new FuzzyLandingOverPageCallback(this));
        } else {
            onOverPageLoaded();
        }
    }

    @Override
    public void onOverPageLoaded() {
        super.onOverPageLoaded();
        GlideImageLoader.getInstance().loadBlurImage(this, overPageResult.getSponsorLogo(), 25f, findViewById(R.id.xlx_voice_iv_bg));
        // After a download has started, the button shows progress and does not pulse.
        if (animationDisposable == null && !started) {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(downloadButton,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.06f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.06f));
            // The scale goes from 1.0 to 1.06 in 800 ms and REVERSE brings it back, so one full
            // in-and-out cycle takes 1.6 s and repeats until cancelled.
            animator.setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
            // Wrapping cancel as a Disposable lets onDestroy stop the endless animation.
            animationDisposable = animator::cancel;
        }
    }

    @Override
    public void startDownload(SingleAdDetailResult adDetailResult, String eventId) {
        EventTracker.track(eventId);
        started = true;
        // The old helper is released first so its listener leaves the manager and a repeated tap
        // does not send progress to the page twice.
        if (downloadHelper != null) {
            downloadHelper.release();
        }
        downloadHelper = DownloadHelper.download(this, adDetailResult, new FuzzyLandingDownloadCallback(this));
    }

    @Override
    public void onDestroy() {
        if (animationDisposable != null) {
            animationDisposable.dispose();
        }
        if (downloadHelper != null) {
            downloadHelper.release();
        }
        // The page's own cleanup runs before the parent's teardown.
        super.onDestroy();
    }
}
