// PLACEHOLDER owned by experience
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.base.BaseActivity;

/**
 * 应用信息页（由 experience 实现）。
 */
public class SpeechVoiceAppInfoActivity extends BaseActivity {

    public static void start(Context context, SingleAdDetailResult adDetailResult, boolean finishOnClose) {
        context.startActivity(new Intent(context, SpeechVoiceAppInfoActivity.class).putExtra("data", (Parcelable) adDetailResult));
    }
}
