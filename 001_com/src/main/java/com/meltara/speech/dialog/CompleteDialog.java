/*
 * Completion dialog whose reward line the caller fills through rewardTextView; the confirm button
 * only dismisses it.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

import widget.BaseDialog;

/**
 * 体验完成：显示获得的奖励，倒计时结束或点“我知道了”关闭。
 */
public class CompleteDialog extends BaseDialog {

    public TextView rewardTextView;

    public CompleteDialog(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_complete);
        rewardTextView = findViewById(R.id.xlx_voice_tv_reward);
        // countdownView is declared in BaseDialog and is bound here to this layout's countdown
        // text.
        countdownView = findViewById(R.id.xlx_voice_tv_countdown);
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(v -> dismiss());
    }
}
