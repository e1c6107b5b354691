/*
 * Read-only view of an ad shared by the single-ad and multiple-reward proxies. Pages read either
 * source the same way, and can turn it back into a SingleAdDetailResult for the landing and
 * download pages.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * 体验页读取广告的统一入口：单广告详情与多倍奖励结果各有一个代理。
 */
public interface IAdData {

    String getAdId();

    String getLogId();

    String getTagId();

    String getAdName();

    String getAdContent();

    String getPackageName();

    String getAdUrl();

    String getDownloadUrl();

    float getIcpmOne();

    float getIcpmTwo();

    /**
     * Always true for the multiple-reward proxy; the single-ad proxy asks the detail.
     */
    boolean isMultipleReward();

    boolean isUrlScheme();

    boolean isH5Download();

    boolean isScreenshotTask();

    SingleAdDetailResult.GuideTip getGuideTip();

    SingleAdDetailResult.InstallTips getInstallTips();

    /** 以单广告详情的形式交给落地页、应用信息页和 H5 下载页。 */
    SingleAdDetailResult convertSingleAdDetail();
}
