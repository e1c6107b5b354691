package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * 奖励膨胀配置。
 */
public class IncreaseRewardConfig implements Serializable {
}
