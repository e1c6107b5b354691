/*
 * Shows an ad reward popup for either one ad passed as the "data" extra or a multiple-reward
 * result passed as "EXTRA_MULTIPLE_REWARD", and reports the show to the ad listener, analytics and
 * the reward API. onCreate picks the source, fills the views, starts a bounce-in animation and,
 * when the bonus config is on, starts a countdown. The countdown deadline is kept in
 * expandExpiredTime, saved by onSaveInstanceState, read back on recreation and forwarded by
 * jumpToSingleActivity. Click handling lives in listener objects that each receive this activity.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.live.BackClickListener;
import app.live.GiveUpClickListener;
import app.live.InflationEnterClickListener;
import app.live.MultipleRewardCallback;
import app.live.RewardViewFadeInListener;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.IncreaseRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.component.ExpandCountDownManager;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.voice.input.AdShowReporter;
import app.voice.input.DensityUtils;
import app.voice.input.FormatUtils;
import app.voice.input.GlideImageLoader;
import app.voice.input.WindowHelper;

import speech.login.SpeechApiClient;

import java.util.HashMap;

public class SpeechVoiceMultipleRewardInflationEnterActivity extends BaseActivity {

    public MultipleRewardAdResult multipleRewardResult;
    public AdReward adReward;
    public SingleAdDetailResult singleAdDetail;
    public IAudioStrategy audioStrategy;
    public boolean hasSingleAd;
    public TextView titleView;
    public TextView rewardCountView;
    public TextView rewardUnitView;
    public TextView expandCountDownView;
    public XzVoiceRoundImageView adIconView;
    public TextView adNameView;
    public TextView tipView;
    public TextView giveUpView;
    public TextView confirmView;
    public ImageView backView;
    public String tagId;
    public IncreaseRewardConfig increaseRewardConfig;

    /**
     * 加码奖励是否开启
     */
    public boolean expandRewardEnabled;

    /**
     * 具体倒计时控制管理
     */
    public ExpandCountDownManager expandManager;
    public ExperienceAdvertPageInfo advertPageInfo;
    public View successAnimView;
    public View adInfoLayout;
    /**
     * Countdown deadline on the SystemClock.elapsedRealtime clock in milliseconds; stays 0 when
     * the bonus is off.
     */
    public long expandExpiredTime;

    /**
     * Taken from the single ad, fixed at 1 on the multiple-reward path, and sent with the reward
     * report.
     */
    public int readingNoRewardShowModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(this);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_inflation_enter);

        // Only one source is needed: singleAdDetail wins when present, and otherwise
        // multipleRewardResult is read without a null check, so one of the two extras must be
        // supplied.
        multipleRewardResult = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");
        singleAdDetail = getIntent().getParcelableExtra("data");

        AutoSizeCanceler.stop(this);
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            // Reporting only when there is no saved state keeps a configuration-change recreation
            // from firing onAdShow a second time.
            if (savedInstanceState == null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
            }
        }

        audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);

        if (singleAdDetail != null) {
            hasSingleAd = true;
            tagId = singleAdDetail.tagId;
            increaseRewardConfig = singleAdDetail.increaseRewardConfig;
            EventTracker.track("experience_ask_page_view");

            // The page-view event, reward lookup and show report differ per source, but both
            // branches fill the same fields that the rest of onCreate reads.
            adReward = RewardConverter.getReward(singleAdDetail.rewardMap, singleAdDetail.icpmOne, 2, singleAdDetail.isMultipleReward());
            readingNoRewardShowModel = singleAdDetail.readingNoRewardShowModel;
            AdShowReporter.reportAdShowSuccess(singleAdDetail.advertType, singleAdDetail.taskType + "", "popup_page");
        } else {
            hasSingleAd = false;
            tagId = multipleRewardResult.getTagId();
            increaseRewardConfig = multipleRewardResult.getIncreaseRewardConfig();
            EventTracker.track("keepexperience_ask_page_view");

            adReward = RewardConverter.getReward(multipleRewardResult.getRewardMap(), multipleRewardResult.getIcpmOne(), 2, multipleRewardResult.isMultipleReward());
            readingNoRewardShowModel = 1;
            AdShowReporter.reportAdShowSuccess(multipleRewardResult.getAdvertType() + "", multipleRewardResult.getTaskType() + "", "popup_page");
        }

        titleView = findViewById(R.id.xlx_voice_tv_title);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardUnitView = findViewById(R.id.xlx_voice_tv_reward_unit);
        expandCountDownView = findViewById(R.id.xlx_voice_tv_expand_count_down);
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        tipView = findViewById(R.id.xlx_voice_tv_tip);
        giveUpView = findViewById(R.id.xlx_voice_tv_give_up);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        backView = findViewById(R.id.xlx_voice_iv_back);
        successAnimView = findViewById(R.id.xlx_voice_iv_success_anim);
        AnimationCreator.createRotationAnimation(successAnimView, 5000L);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        giveUpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        giveUpView.getPaint().setAntiAlias(true);

        backView.setOnClickListener(new BackClickListener(this));
        confirmView.setOnClickListener(new InflationEnterClickListener(this));
        giveUpView.setOnClickListener(new GiveUpClickListener(this));

        // The success animation and back button start fully transparent and rely on the listener
        // attached to infoAnimator to change that.
        successAnimView.setAlpha(0);
        backView.setAlpha(0);
        // The ad info block starts 60 dp above its place and bounces down to offset 0 over 500 ms.
        ObjectAnimator infoAnimator = ObjectAnimator.ofFloat(adInfoLayout,
                "translationY", -DensityUtils.dp2px(60), 0);
        infoAnimator.setDuration(500);
        infoAnimator.setInterpolator(new BounceInterpolator());
        infoAnimator.addListener(new RewardViewFadeInListener(this));
        infoAnimator.start();

        // A missing config counts as off; only a status of exactly 1 turns the bonus on.
        expandRewardEnabled = increaseRewardConfig != null && increaseRewardConfig.getIncreaseRewardStatus() == 1;
        expandCountDownView.setVisibility(View.GONE);
        // 单广告 或者带有加码的多广告不显示放弃按钮
        giveUpView.setVisibility((hasSingleAd || expandRewardEnabled) ? View.INVISIBLE : View.VISIBLE);

        // The multiple-reward path has no log id, so an empty string is passed.
        expandManager = new ExpandCountDownManager(this, hasSingleAd ? singleAdDetail.logId : "", tagId, increaseRewardConfig);
        if (expandRewardEnabled) {
            // A fresh deadline is now plus the configured seconds, e.g. 30 s at elapsedRealtime
            // 100000 gives 130000; after recreation the saved deadline is reused, so the countdown
            // continues instead of restarting.
            long expiredTime = savedInstanceState != null ?
                    savedInstanceState.getLong("state_expand_expired_time") :
                    SystemClock.elapsedRealtime() + increaseRewardConfig.getExpiredCountdown() * 1000L;

            expandExpiredTime = expiredTime;
            expandManager.startCountDown(expiredTime);
            // While the countdown runs, the user can neither confirm nor leave through the back
            // button.
            confirmView.setEnabled(false);
            backView.setVisibility(View.INVISIBLE);
        }

        // The large number shows the bonus amount when enabled, while the unit text always comes
        // from the base reward.
        AdReward increasedReward = expandRewardEnabled ? getIncreasedReward() : adReward;
        rewardCountView.setText(FormatUtils.formatDecimal(increasedReward.getRewardCount()));
        rewardUnitView.setText(adReward.getRewardName());
        if (hasSingleAd) {
            String iconUrl = singleAdDetail.iconUrl;
            // Names longer than 6 characters are cut for the title, e.g. an 8-character name
            // becomes its first 6 plus "..."; adNameView still gets the full name.
            String singleAdDetailAdName = singleAdDetail.adName.length() > 6 ?
                    singleAdDetail.adName.substring(0, 6) + "..." : singleAdDetail.adName;

            GlideImageLoader.getInstance().loadImage(this, iconUrl, adIconView);
            titleView.setText(String.format("恭喜获得【%s】的语音红包", singleAdDetailAdName));
            adNameView.setText(singleAdDetail.adName);
            confirmView.setText(String.format("去注册 领%s", adReward.getRewardInfo()));
        } else {
            SpeechApiClient.reportEvent("", multipleRewardResult.getTagId());
            String adName = multipleRewardResult.getAdName();
            String adNameTemp = adName.length() > 6 ? adName.substring(0, 6) + "..." : adName;

            titleView.setText(String.format("恭喜获得【%s】的语音红包", adNameTemp));
            String btnText = multipleRewardResult.getBtnText();
            confirmView.setText(btnText);
            adNameView.setText(multipleRewardResult.getAdName());
            giveUpView.setText(multipleRewardResult.getBtnGiveUpText());
            String iconUrl = multipleRewardResult.getIconUrl();
            GlideImageLoader.getInstance().loadImage(this, iconUrl, adIconView);
        }
        // The reported reward info matches the count on screen, so it is the bonus reward when the
        // bonus is enabled.
        AdApiHolder.Holder.INSTANCE.api.reportReward(tagId, increasedReward.getRewardInfo(), readingNoRewardShowModel).enqueue(new MultipleRewardCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is restarted every time the page returns to the foreground.
        audioStrategy.replay();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when no countdown runs, in which case 0 is stored.
        outState.putLong("state_expand_expired_time", expandExpiredTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every teardown step shares one try block, so an exception from release skips stop and
        // replay, and nothing thrown here escapes onDestroy.
        try {
            expandManager.release();
            audioStrategy.stop();
            audioStrategy.replay();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // 禁用系统返回键
    }

    /**
     * Copying the current intent carries the original extras over to the single-ad page, and the
     * same deadline is passed so its countdown ends at the same moment; finishing removes this
     * popup from the back stack.
     */
    public static void jumpToSingleActivity(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        Intent intent = new Intent(activity.getIntent());
        intent.setClass(activity, SpeechVoiceMultipleRewardSingleActivity.class);
        intent.putExtra("EXTRA_FROM_ENTER", true);
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", activity.advertPageInfo);
        intent.putExtra("extra_expand_expired_time", activity.expandExpiredTime);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Looks up the reward for icpmOne lowered by the bonus amount, e.g. 10 minus 3 looks up 7,
     * with the multiple flag forced to true. increaseRewardConfig must be non-null, which holds at
     * the call in onCreate because it runs only when the bonus is enabled.
     */
    public AdReward getIncreasedReward() {
        HashMap<Float, AdReward> rewardMap = singleAdDetail != null ? singleAdDetail.rewardMap : multipleRewardResult.getRewardMap();
        float icpmOne = singleAdDetail != null ? singleAdDetail.icpmOne : multipleRewardResult.getIcpmOne();
        return RewardConverter.getReward(rewardMap, icpmOne - increaseRewardConfig.getIncreaseIcpm(), 2, true);
    }
}
