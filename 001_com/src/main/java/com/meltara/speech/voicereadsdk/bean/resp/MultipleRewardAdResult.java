package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.JsonParcelCreator;

import java.util.HashMap;

/**
 * 多倍奖励结果。
 */
public class MultipleRewardAdResult implements Parcelable {

    public static final Creator<MultipleRewardAdResult> CREATOR = new JsonParcelCreator<>(MultipleRewardAdResult.class);

    private String tagId;
    private float icpmOne;
    private HashMap<Float, AdReward> rewardMap;
    private SingleAdDetailResult advert;

    public String getTagId() {
        return tagId;
    }

    public float getIcpmOne() {
        return icpmOne;
    }

    public HashMap<Float, AdReward> getRewardMap() {
        return rewardMap;
    }

    /** 要体验的广告。 */
    public SingleAdDetailResult getAdvert() {
        return advert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcelCreator.write(dest, this);
    }
}
