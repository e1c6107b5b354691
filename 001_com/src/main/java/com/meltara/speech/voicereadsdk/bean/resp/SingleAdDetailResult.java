/*
 * Full detail of one voice ad. It covers the ids, a reward table keyed by icpm, the reading rules,
 * goods, live, landing, download and install settings, and the text for each stage. All fields are
 * public and mutable, and BaseAppInfo.createFromSingleAdDetail and
 * MultipleRewardAdResult.fromSingleAd read them directly. The nested types are Serializable, while
 * the outer class is Parcelable through JsonParcelCreator.
 */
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
    /**
     * advertType is a String here, while MultipleRewardAdResult keeps an int advertType, and
     * fromSingleAd does not copy it.
     */
    public String advertType;
    public int taskType;
    public String downloadAction;
    public String tenpayReferer;
    /**
     * Copied as icpmOne by fromSingleAd, together with rewardMap.
     */
    public float icpmOne;
    public boolean multipleReward;
    /**
     * Keyed by icpm as a Float. fromSingleAd hands on this same map, not a copy, so edits made
     * here reach the derived result.
     */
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
    public String adContent;
    public String adUrl;
    public String downloadUrl;
    public float icpmTwo;
    public boolean urlScheme;
    public boolean h5Download;
    public boolean screenshotTask;
    public GuideTip guideTip;
    public InstallTips installTips;
    public AdvertAppInfo advertAppInfo;
    public int browseSeconds;
    public InteractInfo interactInfo;

    /**
     * These getters duplicate the public fields multipleReward and tagId and return them
     * unchanged.
     */
    public boolean isMultipleReward() {
        return multipleReward;
    }

    public String getTagId() {
        return tagId;
    }

    /** 各阶段的提示语。 */
    public static class TextDTO implements Serializable {
        /**
         * The stage texts are independent strings. Any text that is not set stays null, so callers
         * check it before showing it.
         */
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
        /**
         * The live ad settings are private with getters, unlike the other nested types here, which
         * expose public fields.
         */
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

    /** 攻略弹层：guideShowModel "0" 关闭；autoEjectLayerType 1 立即弹出，2 及以上下次点击时弹出。 */
    public static class GuideTip implements Serializable {
        /**
         * Kept as a String, so the closed value "0" must be compared as text, not as a number.
         */
        public String guideShowModel;
        public int autoEjectLayerType;

        public String getGuideShowModel() {
            return guideShowModel;
        }

        public int getAutoEjectLayerType() {
            return autoEjectLayerType;
        }
    }

    /** 安装引导图。 */
    public static class InstallTips implements Serializable {
        public String installTipPic;

        public String getInstallTipPic() {
            return installTipPic;
        }
    }

    /** 下载前展示的应用信息。 */
    public static class AdvertAppInfo implements Serializable {
        /**
         * privacyUrl and permissionList sit alongside the name, version and developer. Each
         * permission is an AppPermission with a name and a desc.
         */
        public String appName;
        public String versionName;
        public String developer;
        public String privacyUrl;
        public java.util.List<AppPermission> permissionList;
    }

    /** 互动（抽奖）任务：抽奖页地址、需抽次数、攻略视频。 */
    public static class InteractInfo implements Serializable {
        /**
         * pageUrl is a public field with no getter. needTimes and videoUrl also have getters that
         * return the same fields.
         */
        public String pageUrl;
        public int needTimes;
        public String videoUrl;

        public int getNeedTimes() {
            return needTimes;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
