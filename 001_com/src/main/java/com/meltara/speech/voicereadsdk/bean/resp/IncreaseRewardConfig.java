/*
 * Settings for a temporary reward boost: an on/off status, how many seconds the boost lasts and
 * how far the icpm is lowered. All three are read through getters only.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * 奖励膨胀配置。
 */
public class IncreaseRewardConfig implements Serializable {

    /** 1 为加码开启。 */
    private int increaseRewardStatus;
    /** 加码倒计时秒数。 */
    private int expiredCountdown;
    /** 加码时 icpm 下调的值，下调后取到的档位更高。 */
    private float increaseIcpm;

    public int getIncreaseRewardStatus() {
        return increaseRewardStatus;
    }

    public int getExpiredCountdown() {
        return expiredCountdown;
    }

    public float getIncreaseIcpm() {
        return increaseIcpm;
    }
}
