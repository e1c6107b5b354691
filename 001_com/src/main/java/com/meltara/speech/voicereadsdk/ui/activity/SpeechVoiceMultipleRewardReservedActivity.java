/*
 * Reservation page for an experience ad. It shows the ad name and reward text, reports the reward
 * once, and hands the reserve button to RewardReservedClickListener. The parent's initController
 * runs only after the ad detail and reward are known. setReserved keeps the flag and the button
 * text in step. proceed chooses between opening the experience guide and the parent's
 * onActionClick.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import app.live.BaseExperienceActivity;
import app.live.RewardReservedClickListener;
import app.net.EmptyCallback;
import app.voice.input.WindowHelper;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;

/**
 * 预约体验页：点按钮预约广告（只在未预约时请求），随后进入体验；第一次先看体验引导。
 */
public class SpeechVoiceMultipleRewardReservedActivity extends BaseExperienceActivity {

    public SingleAdDetailResult singleAdDetail;
    public AdReward adReward;
    public boolean reserved;
    public boolean guideShown;
    public TextView reserveView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(this);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_reserved);
        singleAdDetail = getIntent().getParcelableExtra("data");
        // Without "data", the page falls back to the advert inside EXTRA_MULTIPLE_REWARD. If
        // neither extra is present, this line throws NullPointerException.
        if (singleAdDetail == null) {
            singleAdDetail = getIntent().<MultipleRewardAdResult>getParcelableExtra("EXTRA_MULTIPLE_REWARD").getAdvert();
        }
        adReward = RewardConverter.getReward(singleAdDetail.rewardMap, singleAdDetail.icpmOne, 2, singleAdDetail.isMultipleReward());
        initController();

        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(singleAdDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText(String.format("预约体验 领%s", adReward.getRewardInfo()));
        reserveView = findViewById(R.id.xlx_voice_tv_reserve);
        reserveView.setOnClickListener(new RewardReservedClickListener(this));

        AdApiHolder.Holder.INSTANCE.api.reportReward(singleAdDetail.getTagId(), adReward.getRewardInfo(), 1).enqueue(new EmptyCallback<>());
    }

    public static void setReserved(SpeechVoiceMultipleRewardReservedActivity activity, boolean reserved) {
        activity.reserved = reserved;
        activity.reserveView.setText(reserved ? "已预约，去体验" : "预约");
    }

    /**
     * 第一次先打开体验引导（引导页点后回到这里按 274 继续），之后直接体验。
     */
    public void proceed(int openLandingDialogStatus) {
        // The first call only starts the guide under request code 273 and drops the status it was
        // given, so a later call must supply it again. guideShown is a plain field, so it resets
        // if the activity is recreated.
        if (!guideShown) {
            guideShown = true;
            Intent intent = new Intent(this, SpeechVoiceMultipleRewardExperienceGuideActivity.class);
            intent.putExtra("data", (Parcelable) singleAdDetail);
            startActivityForResult(intent, 273);
        } else {
            onActionClick(openLandingDialogStatus);
        }
    }

    @Override
    public void onWaitStateChanged(boolean wait) {
    }
}
