/*
 * Guide screen that counts the reward up from 0 to its final value, reports the reward once, and
 * ignores the reply. The animator's update and end listeners receive this activity as the
 * AnimationHostPage. Its overrides write the counter text, set canClick, and put the exact final
 * value in place. canClick stays false until setAnimationDone is called with true.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseActivity;
import app.live.AnimationEndListener;
import app.live.AnimationHostPage;
import app.live.ExperienceGuideClickListener;
import app.net.EmptyCallback;
import app.voice.input.FormatUtils;
import app.voice.input.WindowHelper;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import app.live.TextAnimationUpdater;

/**
 * 体验引导：奖励数从 0 涨到本次奖励，涨完后才能点；点后以 274 回到体验页继续。
 */
public class SpeechVoiceMultipleRewardExperienceGuideActivity extends BaseActivity implements AnimationHostPage {

    public SingleAdDetailResult singleAdDetail;
    public AdReward adReward;
    public TextView rewardCountView;
    public boolean canClick;
    public ValueAnimator rewardAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(this);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_experience_guide);
        singleAdDetail = getIntent().getParcelableExtra("data");
        // The "data" extra must be present. Its reward map and icpmOne give the count and unit
        // shown below, and 2 and the multiple-reward flag are passed through as they are.
        adReward = RewardConverter.getReward(singleAdDetail.rewardMap, singleAdDetail.icpmOne, 2, singleAdDetail.isMultipleReward());

        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_unit)).setText(adReward.getRewardName());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new ExperienceGuideClickListener(this));

        // Animates a float over 800 ms. The updater is told whether the count is whole, e.g. true
        // for 100 and false for 2.5.
        rewardAnimator = ValueAnimator.ofFloat(0, adReward.getRewardCount());
        rewardAnimator.setDuration(800);
        rewardAnimator.addUpdateListener(new TextAnimationUpdater(this, FormatUtils.isWholeNumber(adReward.getRewardCount())));
        rewardAnimator.addListener(new AnimationEndListener(this));
        rewardAnimator.start();

        AdApiHolder.Holder.INSTANCE.api.reportReward(singleAdDetail.getTagId(), adReward.getRewardInfo(), 1).enqueue(new EmptyCallback<>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further updates to the text view once the page is destroyed.
        rewardAnimator.cancel();
    }

    @Override
    public void setAnimatedText(String text) {
        rewardCountView.setText(text);
    }

    @Override
    public void setAnimationDone(boolean done) {
        canClick = done;
    }

    @Override
    public void onAnimationDone() {
        // Writes the formatted final count, so the text doesn't rest on whatever the last
        // interpolated frame produced.
        rewardCountView.setText(FormatUtils.formatDecimal(adReward.getRewardCount()));
    }
}
