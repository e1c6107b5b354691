// PLACEHOLDER owned by experience
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.base.BaseActivity;

/**
 * 网页下载页（由 experience 实现）。
 */
public class SpeechWebViewActivity extends BaseActivity {

    public static void start(Context context, String url, SingleAdDetailResult adDetailResult, String title, String tips, boolean download) {
        context.startActivity(new Intent(context, SpeechWebViewActivity.class).putExtra("url", url));
    }
}
