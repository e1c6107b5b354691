/*
 * Asks what to do with an unclaimed multiple reward and passes this activity to three button
 * listeners. The reward result and the advert page info both arrive as extras. The page info is
 * replaced if the reward report succeeds, and continueMission forwards whichever value is current
 * at that moment. The audio strategy is set up on create and stopped on destroy. The system back
 * key does nothing, so the user has to leave through one of the buttons.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseActivity;
import app.live.KeepExperienceDropClickListener;
import app.live.MissionAskClickListener;
import app.live.MissionContinueQuitClickListener;
import app.voice.input.WindowHelper;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

/**
 * 退出多倍奖励任务时询问：继续任务、放弃奖励重新获取，或退出。
 */
public class SpeechVoiceMultipleRewardMissionContinueActivity extends BaseActivity {

    public MultipleRewardAdResult missionResult;
    public AdReward adReward;
    public ExperienceAdvertPageInfo experienceAdvertPageInfo;
    public IAudioStrategy audioStrategy;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(this);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_mission_continue);
        // Both extras are read without checks. A missing EXTRA_MULTIPLE_REWARD fails at the reward
        // lookup below.
        missionResult = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");
        experienceAdvertPageInfo = getIntent().getParcelableExtra("EXTRA_ADVERT_PAGE_INFO");
        audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);
        adReward = RewardConverter.getReward(missionResult.getRewardMap(), missionResult.getIcpmOne(), 2, missionResult.isMultipleReward());
        EventTracker.track("keepexperience_ask_page_view");

        titleView = findViewById(R.id.xlx_voice_tv_title);
        // Example: reward info "50 coins" and ad name "Quiz" produce a title saying the 50 coins
        // are unclaimed until "Quiz" is experienced.
        titleView.setText(String.format("您的%s还未领取，继续体验【%s】即可领取", adReward.getRewardInfo(), missionResult.getAdName()));
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new MissionAskClickListener(this));
        findViewById(R.id.xlx_voice_tv_give_up).setOnClickListener(new KeepExperienceDropClickListener(this));
        findViewById(R.id.xlx_voice_tv_quit).setOnClickListener(new MissionContinueQuitClickListener(this));

        AdApiHolder.Holder.INSTANCE.api.reportReward(missionResult.getTagId(), adReward.getRewardInfo(), 1).enqueue(new ApiCallback<ExperienceAdvertPageInfo>() {
            @Override
            public void onSuccess(ExperienceAdvertPageInfo data) {
                // Overwrites the page info that came in the intent. Until this reply arrives,
                // continueMission forwards the intent's value, which may be null.
                experienceAdvertPageInfo = data;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioStrategy.stop();
    }

    @Override
    public void onBackPressed() {
        // 禁用系统返回键
    }

    /**
     * 回到要体验的广告页继续任务。
     */
    public static void continueMission(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        // Copying the current intent keeps every incoming extra, so the next page still receives
        // EXTRA_MULTIPLE_REWARD. Only the page info is updated before this page closes.
        Intent intent = new Intent(activity.getIntent());
        intent.setClass(activity, SpeechVoiceMultipleRewardSingleActivity.class);
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", activity.experienceAdvertPageInfo);
        activity.startActivity(intent);
        activity.finish();
    }
}
