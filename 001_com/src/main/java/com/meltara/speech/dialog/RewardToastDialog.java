/*
 * Reward notice dialog whose auto-close timer is set by the caller through countDownTimer. Any
 * dismissal cancels that timer first.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * 获得奖励的提示框，由 countDownTimer 到时关闭。
 */
public class RewardToastDialog extends Dialog {

    public TextView rewardTextView;
    public CountDownTimer countDownTimer;

    public RewardToastDialog(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_reward_toast);
        rewardTextView = findViewById(R.id.xlx_voice_tv_reward);
    }

    @Override
    public void dismiss() {
        // Cancelling here stops a timer that is still counting when the dialog closes by another
        // route, e.g. an early close by the user.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }
}
