/*
 * Report payload for a download click, filled either field by field through the setters or in one
 * step from an ad detail. It exposes no getters.
 */
package com.meltara.speech.voicereadsdk.bean.req;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * 下载点击上报的广告信息。
 */
public class BaseAppInfo {

    private String adId;
    private String logId;
    private String tagId;
    private String fromPage;
    private String packageName;
    private String appName;

    /** 广告的标识和它要下载的应用。 */
    public static BaseAppInfo createFromSingleAdDetail(SingleAdDetailResult adDetailResult) {
        // Copies the ids and package name straight from the ad detail's public fields and takes
        // appName from its adName. fromPage stays null, so callers set it with setFromPage
        // afterwards. A null argument throws NullPointerException.
        BaseAppInfo info = new BaseAppInfo();
        info.adId = adDetailResult.adId;
        info.logId = adDetailResult.logId;
        info.tagId = adDetailResult.tagId;
        info.packageName = adDetailResult.packageName;
        info.appName = adDetailResult.adName;
        return info;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
