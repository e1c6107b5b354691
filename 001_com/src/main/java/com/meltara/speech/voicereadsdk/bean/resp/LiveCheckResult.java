/*
 * Live reward check reply: whether the goal is met, an int popup switch and the seconds still
 * needed, all read-only.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 直播奖励校验结果。
 */
public class LiveCheckResult {

    private boolean result;
    private int showPopup;
    private int needSecond;

    public boolean isResult() {
        return result;
    }

    public int getShowPopup() {
        return showPopup;
    }

    public int getNeedSecond() {
        return needSecond;
    }
}
