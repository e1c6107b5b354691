/*
 * Data for the multiple reward page: a reward table keyed by icpm with its base icpm, the boost
 * settings, the ad name and icon, button texts and close limits, and optionally the single ad
 * behind it. It is Parcelable, and both writing and reading go through JsonParcelCreator, so it
 * can be passed between activities. Besides server replies, fromSingleAd builds one from a single
 * ad so that single ad experiences reuse this page.
 */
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
    /**
     * Keyed by icpm. RewardConverter.getReward takes a map of this shape and picks one entry by
     * icpm.
     */
    private HashMap<Float, AdReward> rewardMap;
    private boolean multipleReward;
    private IncreaseRewardConfig increaseRewardConfig;
    private int advertType;
    private int taskType;
    private String adName;
    private String iconUrl;
    private String btnText;
    private String btnGiveUpText;
    /** 来自单个广告的体验（而非多倍奖励的继续体验）。 */
    private boolean experience;
    private int closeTimes;
    private int closeMaxTimes;
    private String closeTips;
    /** 要体验的广告。 */
    private SingleAdDetailResult advert;

    /**
     * 单个广告的体验也按多倍奖励的页面走。
     */
    public static MultipleRewardAdResult fromSingleAd(SingleAdDetailResult ad) {
        // Copies the tag, icpm, reward table, multiple flag, boost settings, name and icon, marks
        // the result as an experience and keeps the ad itself. advertType, taskType, the button
        // texts and the close fields stay at 0 or null. The reward map and the boost config are
        // shared references, so an edit made through either object shows in both.
        MultipleRewardAdResult result = new MultipleRewardAdResult();
        result.tagId = ad.tagId;
        result.icpmOne = ad.icpmOne;
        result.rewardMap = ad.rewardMap;
        result.multipleReward = ad.multipleReward;
        result.increaseRewardConfig = ad.increaseRewardConfig;
        result.adName = ad.adName;
        result.iconUrl = ad.iconUrl;
        result.experience = true;
        result.advert = ad;
        return result;
    }

    public String getTagId() {
        return tagId;
    }

    public float getIcpmOne() {
        return icpmOne;
    }

    public HashMap<Float, AdReward> getRewardMap() {
        return rewardMap;
    }

    public boolean isMultipleReward() {
        return multipleReward;
    }

    public IncreaseRewardConfig getIncreaseRewardConfig() {
        return increaseRewardConfig;
    }

    public int getAdvertType() {
        return advertType;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getAdName() {
        return adName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnGiveUpText() {
        return btnGiveUpText;
    }

    public boolean isExperience() {
        return experience;
    }

    public int getCloseTimes() {
        return closeTimes;
    }

    public int getCloseMaxTimes() {
        return closeMaxTimes;
    }

    public String getCloseTips() {
        return closeTips;
    }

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
