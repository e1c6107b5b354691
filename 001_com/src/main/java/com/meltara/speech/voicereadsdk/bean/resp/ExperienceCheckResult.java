/*
 * Reply to an experience step report: whether the step is met, the seconds still needed, a
 * tipsSecond value and an int auto-popup layer type, all read-only.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 体验步骤上报结果：是否已达成，还差几秒。
 */
public class ExperienceCheckResult {

    private boolean result;
    private int needSecond;

    public boolean isResult() {
        return result;
    }

    public int getNeedSecond() {
        return needSecond;
    }

    private int tipsSecond;
    private int autoEjectLayerType;

    public int getTipsSecond() {
        return tipsSecond;
    }

    public int getAutoEjectLayerType() {
        return autoEjectLayerType;
    }
}
