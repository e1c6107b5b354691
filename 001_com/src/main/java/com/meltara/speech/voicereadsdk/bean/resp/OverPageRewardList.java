/*
 * One line of end page reward progress, carried as a single message string.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 结束页的奖励进度项。
 */
public class OverPageRewardList {

    private String message;

    public String getMessage() {
        return message;
    }
}
