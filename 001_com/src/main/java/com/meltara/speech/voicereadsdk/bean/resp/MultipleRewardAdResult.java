package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 多倍奖励结果。
 */
public class MultipleRewardAdResult {
}
