/*
 * Detailed completion dialog. setConfig fills the optional title and button text from server
 * config and names the finished ad. setReward fills the reward line. Both write into views bound
 * in the constructor, so they must be called after construction.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

import widget.BaseDialog;

/**
 * 体验完成（详细样式）：配置的标题、体验的广告名和奖励，按钮文字可配置。
 */
public class CompleteDialogDetail extends BaseDialog {

    public TextView titleView;
    public TextView adNameView;
    public TextView rewardView;
    public TextView confirmView;

    public CompleteDialogDetail(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_complete_detail);
        titleView = findViewById(R.id.xlx_voice_tv_title);
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        countdownView = findViewById(R.id.xlx_voice_tv_countdown);
        confirmView.setOnClickListener(v -> dismiss());
    }

    public void setConfig(ExperienceAdvertPageInfo.CompleteDialogConfig config, IAdData adData) {
        // A null config or an empty title keeps the layout's own text. The button text below
        // follows the same rule.
        if (config != null && !TextUtils.isEmpty(config.getTitle())) {
            titleView.setText(config.getTitle());
        }
        if (config != null && !TextUtils.isEmpty(config.getBtnText())) {
            confirmView.setText(config.getBtnText());
        }
        // adData must be non-null. Its name goes into a fixed sentence, e.g. an ad named X reads
        // 已完成【X】体验.
        adNameView.setText(String.format("已完成【%s】体验", adData.getAdName()));
    }

    public void setReward(AdReward reward) {
        // Goes through getRewardInfo, so an amount of 2.0 named 元 shows as 恭喜获得2元.
        rewardView.setText(String.format("恭喜获得%s", reward.getRewardInfo()));
    }
}
