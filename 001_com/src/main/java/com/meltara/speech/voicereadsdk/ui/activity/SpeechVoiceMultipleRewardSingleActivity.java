/*
 * Shows the ad to be experienced, with its icon, name and reward, for either a single ad or a
 * multiple-reward result. Both cases are turned into rewardResult, and the reward is computed from
 * it. singleAdDetail stays null in the multiple-reward case, and beforeEnterAd allows for that.
 * Page taps and the quit button go to listeners that receive this activity. The advert page info
 * starts from the intent and is replaced when the reward report returns, and enterAd forwards
 * whichever value is current.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import app.dialog.MissionQuitDialog;
import app.live.KeepExperienceQuitClickListener;
import app.live.MultipleRewardPageClickListener;
import app.live.MultipleRewardQuitClickListener;
import app.mission.MissionManager;
import app.voice.input.FormatUtils;
import app.voice.input.GlideImageLoader;
import app.voice.input.WindowHelper;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import speech.login.SpeechApiClient;

/**
 * 要体验的广告：点页面进入广告（预约体验页），退出时多倍奖励先弹挽留框。
 * 带 "data" 时是单个广告的体验，否则是 EXTRA_MULTIPLE_REWARD 的继续体验。
 */
public class SpeechVoiceMultipleRewardSingleActivity extends BaseActivity {

    public MultipleRewardAdResult rewardResult;
    public SingleAdDetailResult singleAdDetail;
    public ExperienceAdvertPageInfo advertPageInfo;
    public AdReward adReward;
    public XzVoiceRoundImageView adIconView;
    public TextView adNameView;
    public TextView rewardCountView;
    public TextView rewardUnitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(this);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_single);

        singleAdDetail = getIntent().getParcelableExtra("data");
        // fromSingleAd wraps the single ad, so the rest of the page reads a single type. Without
        // "data", the EXTRA_MULTIPLE_REWARD extra must be present.
        rewardResult = singleAdDetail != null ? MultipleRewardAdResult.fromSingleAd(singleAdDetail)
                : getIntent().<MultipleRewardAdResult>getParcelableExtra("EXTRA_MULTIPLE_REWARD");
        advertPageInfo = getIntent().getParcelableExtra("EXTRA_ADVERT_PAGE_INFO");

        // 加码倒计时还没到期时，奖励仍按加码后的档位
        long expiredTime = getIntent().getLongExtra("extra_expand_expired_time", 0);
        float icpm = rewardResult.getIcpmOne();
        // Example: icpmOne 10 with increaseIcpm 3 and the expiry still ahead gives 7 before
        // conversion. Once elapsedRealtime passes the expiry, or with the default of 0, 10 is
        // used. The expiry must be on the elapsedRealtime clock, not wall-clock time.
        if (rewardResult.getIncreaseRewardConfig() != null && expiredTime > SystemClock.elapsedRealtime()) {
            icpm -= rewardResult.getIncreaseRewardConfig().getIncreaseIcpm();
        }
        adReward = RewardConverter.getReward(rewardResult.getRewardMap(), icpm, 2, rewardResult.isMultipleReward());

        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardUnitView = findViewById(R.id.xlx_voice_tv_reward_unit);
        GlideImageLoader.getInstance().loadImage(this, rewardResult.getIconUrl(), adIconView);
        adNameView.setText(rewardResult.getAdName());
        rewardCountView.setText(FormatUtils.formatDecimal(adReward.getRewardCount()));
        rewardUnitView.setText(adReward.getRewardName());
        findViewById(R.id.xlx_voice_layout_root).setOnClickListener(new MultipleRewardPageClickListener(this));
        findViewById(R.id.xlx_voice_tv_quit).setOnClickListener(new MultipleRewardQuitClickListener(this));

        // The report uses the reward computed above, so it includes any icpm adjustment.
        AdApiHolder.Holder.INSTANCE.api.reportReward(rewardResult.getTagId(), getRewardInfo(), 1).enqueue(new ApiCallback<ExperienceAdvertPageInfo>() {
            @Override
            public void onSuccess(ExperienceAdvertPageInfo data) {
                advertPageInfo = data;
            }
        });
    }

    public String getRewardInfo() {
        return adReward.getRewardInfo();
    }

    /**
     * 进入广告前上报开始。
     */
    public void beforeEnterAd() {
        // In the multiple-reward case there is no single ad, so an empty logId is sent alongside
        // the tag id.
        SpeechApiClient.reportStart(singleAdDetail != null ? singleAdDetail.logId : "", rewardResult.getTagId());
    }

    public void enterAd() {
        // Copies the incoming intent so the reserved page gets the same "data" or
        // EXTRA_MULTIPLE_REWARD extra. This page is not finished and stays in the back stack.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, SpeechVoiceMultipleRewardReservedActivity.class);
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", advertPageInfo);
        startActivity(intent);
    }

    /**
     * 单个广告直接退出；多倍奖励先弹挽留框，退出后询问是否继续任务。
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called on either branch. Back either hands the page to
        // MissionManager.quit or shows the quit dialog.
        if (rewardResult.isExperience()) {
            MissionManager.Holder.INSTANCE.quit(this, rewardResult.getTagId());
            return;
        }
        MissionQuitDialog dialog = new MissionQuitDialog(this, getRewardInfo());
        dialog.tipsView.setText("继续体验即可领取奖励");
        // The dialog's leave button goes through KeepExperienceQuitClickListener, which receives
        // both this activity and the dialog.
        dialog.leaveClickListener = new KeepExperienceQuitClickListener(this, dialog);
        dialog.show();
    }
}
