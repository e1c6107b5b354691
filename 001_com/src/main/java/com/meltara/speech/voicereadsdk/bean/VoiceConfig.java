/*
 * Immutable holder for the app id and the toast switch; both are fixed at construction and only
 * read through the getters.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * SDK 配置。
 */
public class VoiceConfig {

    private final String appId;
    private final boolean showToast;

    public VoiceConfig(String appId, boolean showToast) {
        this.appId = appId;
        this.showToast = showToast;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isShowToast() {
        return showToast;
    }
}
