/*
 * Event object carrying a type string. createCloseVoice builds the close-voice event.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * 页面之间的事件。
 */
public class EventBusEntity {

    /** 关闭语音播放。 */
    public static final String CLOSE_VOICE = "close_voice";

    public final String type;

    public EventBusEntity(String type) {
        this.type = type;
    }

    public static EventBusEntity createCloseVoice() {
        return new EventBusEntity(CLOSE_VOICE);
    }
}
