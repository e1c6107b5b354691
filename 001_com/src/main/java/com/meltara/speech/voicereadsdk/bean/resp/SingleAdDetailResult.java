package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.JsonParcelCreator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 单个语音广告的详情。
 */
public class SingleAdDetailResult implements Parcelable {

    public static final Creator<SingleAdDetailResult> CREATOR = new JsonParcelCreator<>(SingleAdDetailResult.class);

    public String adId;
    public String adName;
    public String logId;
    public String openLogId;
    public String tagId;
    public String iconUrl;
    public String advertType;
    public int taskType;
    public String downloadAction;
    public String tenpayReferer;
    public float icpmOne;
    public boolean multipleReward;
    public HashMap<Float, AdReward> rewardMap;
    public int readFirst;
    public boolean readFirstSloganForce;
    public int readingNoReward;
    public int readingNoRewardShowModel;
    public AdvertGoodsInfo advertGoods;
    public IncreaseRewardConfig increaseRewardConfig;
    public LandingBackShow landingBackShow;
    public TextDTO text;
    public String packageName;
    public AdvertLive advertLive;

    public boolean isMultipleReward() {
        return multipleReward;
    }

    public String getTagId() {
        return tagId;
    }

    /** 各阶段的提示语。 */
    public static class TextDTO implements Serializable {
        public String reading;
        public String success;
        public String waiting;
        public String verify;
        public String noVoice;
        public String noShortVoice;
        public String failed;
        public String voiceRepeat;
    }

    /** 落地页返回时是否弹出挽留框。 */
    public static class LandingBackShow implements Serializable {
        public boolean isShow;
    }

    /** 直播广告：跳转的直播间和观看时长提示。 */
    public static class AdvertLive implements Serializable {
        private String liveLink;
        private List<String> packageNames;
        private String unInstallTips;
        private String durationTip;
        private int duration;

        public String getLiveLink() {
            return liveLink;
        }

        public List<String> getPackageNames() {
            return packageNames;
        }

        public String getUnInstallTips() {
            return unInstallTips;
        }

        public String getDurationTip() {
            return durationTip;
        }

        public int getDuration() {
            return duration;
        }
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
