/*
 * Landing page completion reply that carries one read-only int reward flag.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 落地页完成结果：giveReadingReward 为 1 时发奖励。
 */
public class LandingSuccess {

    private int giveReadingReward;

    public int getGiveReadingReward() {
        return giveReadingReward;
    }
}
