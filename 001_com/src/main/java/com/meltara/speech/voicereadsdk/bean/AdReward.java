/*
 * Serializable reward tier, an amount plus a unit name. getRewardInfo joins them for display.
 */
package com.meltara.speech.voicereadsdk.bean;

import java.io.Serializable;

/**
 * 一档奖励：数量与名称，如 0.3 元。
 */
public class AdReward implements Serializable {

    private float rewardCount;
    private String rewardName;

    public AdReward(float rewardCount, String rewardName) {
        this.rewardCount = rewardCount;
        this.rewardName = rewardName;
    }

    public float getRewardCount() {
        return rewardCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    /** 展示用的奖励文字：数量去掉多余的 0 后接名称。 */
    public String getRewardInfo() {
        // Whole amounts print without decimals, e.g. 2.0f gives 2. Fractional ones use float's
        // text form, e.g. 0.3f gives 0.3. A null name adds nothing.
        String count = rewardCount == (long) rewardCount ? String.valueOf((long) rewardCount) : String.valueOf(rewardCount);
        return count + (rewardName == null ? "" : rewardName);
    }
}
