/*
 * Entry screen for a single ad. It fades in a tip while the reward is reported, then opens the
 * inflation entry page and closes itself. Three flags are set through static setters: animation
 * finished, request failed and audio ended. Each setter re-runs checkEnter, so whichever event
 * comes last triggers the move. The audio strategy is set up on create and stopped on destroy, and
 * the back key is ignored.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import app.base.BaseActivity;
import app.live.SingleEnterAnimationListener;
import app.live.SingleEnterCallback;
import app.voice.input.WindowHelper;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

/**
 * 单个广告的进入页：上报奖励后显示并播报进入提示。需要等语音时，进场动画和提示语音都结束后
 * 进入询问页；不等语音或上报失败时，动画结束就进入。
 */
public class SpeechVoiceMultipleRewardSingleEnterActivity extends BaseActivity {

    public SingleAdDetailResult singleAdDetail;
    public ExperienceAdvertPageInfo experienceAdvertPageInfo;
    public TextView enterTipView;
    public IAudioStrategy audioPlayer;
    /** 是否等进入提示语音播完再进入下一页（EXTRA_WAIT_AUDIO_END，默认等）。 */
    public boolean waitAudioEnd;
    public boolean animationFinished;
    public boolean requestFailed;
    public boolean audioEnded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(this);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_single_enter);
        singleAdDetail = getIntent().getParcelableExtra("data");
        // Defaults to true when the extra is absent.
        waitAudioEnd = getIntent().getBooleanExtra("EXTRA_WAIT_AUDIO_END", true);
        enterTipView = findViewById(R.id.xlx_voice_tv_enter_tip);
        audioPlayer = AudioPlayManager.getAudioStrategy();
        audioPlayer.init(this);

        enterTipView.setAlpha(0);
        enterTipView.animate().alpha(1).setDuration(500).setListener(new SingleEnterAnimationListener(this)).start();

        String rewardInfo = RewardConverter.getReward(singleAdDetail.rewardMap, singleAdDetail.icpmOne, 2, singleAdDetail.isMultipleReward()).getRewardInfo();
        // The third argument is the ad's readingNoRewardShowModel, where the other pages shown
        // pass 1.
        AdApiHolder.Holder.INSTANCE.api.reportReward(singleAdDetail.tagId, rewardInfo, singleAdDetail.readingNoRewardShowModel).enqueue(new SingleEnterCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioPlayer.stop();
    }

    @Override
    public void onBackPressed() {
        // 禁用系统返回键
    }

    public static void setAnimationFinished(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean finished) {
        activity.animationFinished = finished;
        activity.checkEnter();
    }

    public static void setRequestFailed(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean failed) {
        activity.requestFailed = failed;
        activity.checkEnter();
    }

    public static void setAudioEnded(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean ended) {
        activity.audioEnded = ended;
        activity.checkEnter();
    }

    public void checkEnter() {
        // The isFinishing check stops a second start once the page is already leaving. Nothing
        // proceeds before the fade-in has finished.
        if (isFinishing() || !animationFinished) {
            return;
        }
        // Example: with waitAudioEnd true and the page info set but audio still playing, ready is
        // false until setAudioEnded(true) runs checkEnter again. A failed request, or waitAudioEnd
        // false, skips both the audio and page-info checks.
        boolean ready = requestFailed || !waitAudioEnd || (experienceAdvertPageInfo != null && audioEnded);
        if (ready) {
            Intent intent = new Intent(this, SpeechVoiceMultipleRewardInflationEnterActivity.class);
            intent.putExtra("data", (Parcelable) singleAdDetail);
            startActivity(intent);
            // Finishing removes this page, so going back from the next page doesn't return here.
            finish();
        }
    }
}
