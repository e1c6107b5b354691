/*
 * Activity shown as a dialog that displays the reward for a live-stream ad. The reward text comes
 * from RewardConverter, using the ad's reward map, icpmOne, the fixed argument 1 and the
 * multiple-reward flag. Both the confirm button and back call ActivityStack's finishAll rather
 * than finishing only this page.
 */
package com.meltara.speech.voicereadsdk.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;

import app.base.BaseActivity;
import app.voice.input.ActivityStack;
import app.voice.input.DebouncedClickListener;

/**
 * 直播广告领奖成功页：显示奖励，收下后关闭整个广告。
 */
public class LiveAdSuccessDialog extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_dialog_live_ad_success);
        // The "data" extra is required; its fields are read on the next line.
        SingleAdDetailResult adDetail = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText(RewardConverter
                .getReward(adDetail.rewardMap, adDetail.icpmOne, 1, adDetail.isMultipleReward()).getRewardInfo());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                ActivityStack.InstanceHolder.INSTANCE.finishAll();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does exactly what confirm does.
        ActivityStack.InstanceHolder.INSTANCE.finishAll();
    }
}
