/*
 * Callbacks the host app implements to learn when a voice ad is shown, when its reward passes
 * verification and when it closes.
 */
package com.meltara.speech.voicereadsdk.entrance;

/**
 * 语音广告回调：展示、奖励校验、关闭。
 */
public interface VoiceAdListener {

    void onAdShow();

    void onAdClose();

    /**
     * 奖励校验通过。
     *
     * @param id       日志 id
     * @param icpm     单次收益
     * @param type     奖励类型
     * @param multiple 是否多倍奖励
     */
    void onRewardVerify(String id, float icpm, int type, boolean multiple);
}
