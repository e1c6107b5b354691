/*
 * Mall web page for the live room. Apart from a name view field and an empty JsBridge class, all
 * behaviour comes from the parent.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.widget.TextView;

import app.live.LiveMallListH5BaseActivity;

/**
 * 直播间的商城网页。
 */
public class SpeechVoiceLiveMallListH5Activity extends LiveMallListH5BaseActivity {

    public TextView adNameView;

    /** 网页调用的 android 对象 */
    public class JsBridge {
    }
}
