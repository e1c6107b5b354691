/*
 * Same landing page as a popup. A missing over-page result is fetched through
 * OverPageResultCallback instead of ClockOverPageCallback, and bindOverPage only delegates to
 * onOverPageLoaded.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import app.live.OverPageResultCallback;
import speech.login.RemoteDataRequest;

/**
 * 弹窗样式的落地页（对话框主题），内容同 {@link SpeechVoiceClockLandingActivity}。
 */
public class SpeechVoiceClockPopupWindowLandingActivity extends SpeechVoiceClockLandingActivity {

    @Override
    public void onAfterInit() {
        if (overPageResult == null) {
            new RemoteDataRequest().getOverPageResult(adDetail.logId, new OverPageResultCallback(this));
        } else {
            bindOverPage();
        }
    }

    public void bindOverPage() {
        onOverPageLoaded();
    }
}
