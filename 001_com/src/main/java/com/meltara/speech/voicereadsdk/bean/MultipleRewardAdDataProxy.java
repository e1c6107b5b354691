/*
 * Reads a multiple-reward result as IAdData. Everything comes from its inner advert through
 * SingleAdDataProxy, except the tag id and first icpm, which come from the outer result, and
 * isMultipleReward, which is always true.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * 多倍奖励结果的 IAdData：其中的体验广告（advert）当作单广告详情读取。
 */
public class MultipleRewardAdDataProxy extends SingleAdDataProxy {

    public final MultipleRewardAdResult multipleRewardAdResult;

    public MultipleRewardAdDataProxy(MultipleRewardAdResult multipleRewardAdResult) {
        super(multipleRewardAdResult.getAdvert());
        this.multipleRewardAdResult = multipleRewardAdResult;
    }

    @Override
    public String getTagId() {
        return multipleRewardAdResult.getTagId();
    }

    @Override
    public float getIcpmOne() {
        return multipleRewardAdResult.getIcpmOne();
    }

    @Override
    public boolean isMultipleReward() {
        return true;
    }
}
