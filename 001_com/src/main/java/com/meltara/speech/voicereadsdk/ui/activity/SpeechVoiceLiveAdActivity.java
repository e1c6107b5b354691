/*
 * Shows a live-stream ad card with its icon, name, a pulsing guide image and a watch-time tip,
 * then tells the SDK's voice ad listener that the ad was shown, if one is registered. The go-live
 * and close buttons hand this activity to LiveAdClickListener and LiveAdCloseClickListener. On
 * resume, a liveJumpState of 1 triggers a reward check for the ad's logId. The reply goes to
 * LiveCheckSuccessCallback.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.Collections;

import app.base.BaseActivity;
import app.live.LiveAdClickListener;
import app.live.LiveAdCloseClickListener;
import app.live.LiveCheckSuccessCallback;
import app.net.RequestBodies;
import app.voice.input.GlideImageLoader;
import app.voice.input.WindowHelper;

/**
 * 直播广告：去别的应用看直播，看够时长回来后校验并领奖。
 */
public class SpeechVoiceLiveAdActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    /** 一个 logId 只上报一次点击 */
    public boolean clickReported;
    /** 时长提示，${duration} 换成还需观看的秒数 */
    public String durationTipTemplate;
    public View guideView;
    public TextView tipView;
    /** 1：已跳去直播间，回来时校验奖励 */
    public int liveJumpState;

    public static void setClickReported(SpeechVoiceLiveAdActivity activity, boolean clickReported) {
        activity.clickReported = clickReported;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(this);
        setContentView(R.layout.xlx_voice_activity_live_ad);
        // The "data" extra must be present: the lines below use adDetail without a null check, and
        // so does onResume.
        adDetail = getIntent().getParcelableExtra("data");

        GlideImageLoader.getInstance().loadImage(this, adDetail.iconUrl, (ImageView) findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        tipView = findViewById(R.id.xlx_voice_tv_tip);
        durationTipTemplate = adDetail.advertLive.getDurationTip();
        // Example: a tip of "watch ${duration}s more" with a duration of 60 shows "watch 60s
        // more". The template itself stays unreplaced in durationTipTemplate.
        tipView.setText(durationTipTemplate.replace("${duration}", String.valueOf(adDetail.advertLive.getDuration())));

        guideView = findViewById(R.id.xlx_voice_iv_guide);
        // Shrinks to 80% around the view's centre and back. Each leg takes 500 ms, so one full
        // pulse lasts a second, and REVERSE with INFINITE keeps it going until the view is
        // cleared.
        ScaleAnimation guideAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        guideAnimation.setDuration(500);
        guideAnimation.setRepeatMode(Animation.REVERSE);
        guideAnimation.setRepeatCount(Animation.INFINITE);
        guideView.startAnimation(guideAnimation);

        findViewById(R.id.xlx_voice_tv_go_live).setOnClickListener(new LiveAdClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new LiveAdCloseClickListener(this));

        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从直播间回来：校验观看时长
        if (liveJumpState == 1) {
            // Reset before the request is queued, so a later resume with no new jump sends no
            // second check.
            liveJumpState = 0;
            AdApiHolder.Holder.INSTANCE.api
                    .checkReward(RequestBodies.create(Collections.singletonMap("logId", adDetail.logId)))
                    .enqueue(new LiveCheckSuccessCallback(this));
        }
    }
}
