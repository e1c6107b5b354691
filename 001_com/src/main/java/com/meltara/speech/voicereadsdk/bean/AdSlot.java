/*
 * Immutable holder of the user id and nickname for one voice-ad request.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * 广告位：请求一次语音广告时的用户信息。
 */
public class AdSlot {

    private final String userId;
    private final String nickname;

    public AdSlot(String userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
