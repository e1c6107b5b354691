/*
 * Keeps SDK state in one eagerly created singleton. init stores the application context and the
 * config. setAdSlot stores the slot and listener for the next ad, and other code reads them back
 * through the getters. Nothing is validated, so each getter returns null until its setter has run.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * SDK 入口：init 一次，之后每次广告带上广告位和回调。
 */
public class SpeechVoiceSdk {

    private static final SpeechVoiceSdk INSTANCE = new SpeechVoiceSdk();

    private Context context;
    private VoiceConfig voiceConfig;
    private AdSlot adSlot;
    private VoiceAdListener voiceAdListener;

    public static SpeechVoiceSdk getAdManger() {
        return INSTANCE;
    }

    public void init(Context context, VoiceConfig config) {
        this.context = context.getApplicationContext();
        this.voiceConfig = config;
    }

    public void setAdSlot(AdSlot adSlot, VoiceAdListener listener) {
        this.adSlot = adSlot;
        this.voiceAdListener = listener;
    }

    public Context getContext() {
        return context;
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public VoiceAdListener getVoiceAdListener() {
        return voiceAdListener;
    }
}
