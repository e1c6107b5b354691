/*
 * Exposes a SingleAdDetailResult as IAdData by reading its fields directly, one getter per field.
 * Nothing is copied, so later changes to the detail show through every getter.
 * convertSingleAdDetail hands back the same object. Subclasses override single getters to take a
 * value from another source, leaving the rest on the detail.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * 单广告详情的 IAdData。
 */
public class SingleAdDataProxy implements IAdData {

    public final SingleAdDetailResult adDetail;

    /**
     * adDetail must be non-null, since every getter dereferences it.
     */
    public SingleAdDataProxy(SingleAdDetailResult adDetail) {
        this.adDetail = adDetail;
    }

    @Override
    public String getAdId() {
        return adDetail.adId;
    }

    @Override
    public String getLogId() {
        return adDetail.logId;
    }

    @Override
    public String getTagId() {
        return adDetail.tagId;
    }

    @Override
    public String getAdName() {
        return adDetail.adName;
    }

    @Override
    public String getAdContent() {
        return adDetail.adContent;
    }

    @Override
    public String getPackageName() {
        return adDetail.packageName;
    }

    @Override
    public String getAdUrl() {
        return adDetail.adUrl;
    }

    @Override
    public String getDownloadUrl() {
        return adDetail.downloadUrl;
    }

    @Override
    public float getIcpmOne() {
        return adDetail.icpmOne;
    }

    @Override
    public float getIcpmTwo() {
        return adDetail.icpmTwo;
    }

    @Override
    public boolean isMultipleReward() {
        // This is the only getter that calls a method on the detail instead of reading a field.
        return adDetail.isMultipleReward();
    }

    @Override
    public boolean isUrlScheme() {
        return adDetail.urlScheme;
    }

    @Override
    public boolean isH5Download() {
        return adDetail.h5Download;
    }

    @Override
    public boolean isScreenshotTask() {
        return adDetail.screenshotTask;
    }

    /**
     * The tip objects are returned as they are, not copied.
     */
    @Override
    public SingleAdDetailResult.GuideTip getGuideTip() {
        return adDetail.guideTip;
    }

    @Override
    public SingleAdDetailResult.InstallTips getInstallTips() {
        return adDetail.installTips;
    }

    /**
     * Returns the wrapped object itself, so a caller that modifies it changes what every getter
     * reads.
     */
    @Override
    public SingleAdDetailResult convertSingleAdDetail() {
        return adDetail;
    }
}
