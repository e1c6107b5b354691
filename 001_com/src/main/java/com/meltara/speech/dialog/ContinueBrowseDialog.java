/*
 * Non-cancelable retention dialog. Continue dismisses only this dialog. Exit dismisses it and then
 * finishes every activity that ActivityStack tracks. The caller sets type, title and content.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

import app.voice.input.ActivityStack;

/**
 * 浏览未完成时的挽留框：“继续浏览”关闭本框回到页面，“残忍离开”关闭整个广告。type 1 为浏览任务。
 */
public class ContinueBrowseDialog extends Dialog {

    public int type;
    public TextView titleView;
    public TextView contentView;

    public ContinueBrowseDialog(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_continue_browse);
        // With cancel disabled, the back key cannot close it, which leaves the two buttons as the
        // only ways out.
        setCancelable(false);
        titleView = findViewById(R.id.xlx_voice_tv_title);
        contentView = findViewById(R.id.xlx_voice_tv_message);
        findViewById(R.id.xlx_voice_tv_continue).setOnClickListener(v -> dismiss());
        findViewById(R.id.xlx_voice_tv_exit).setOnClickListener(v -> {
            dismiss();
            ActivityStack.InstanceHolder.INSTANCE.finishAll();
        });
    }
}
