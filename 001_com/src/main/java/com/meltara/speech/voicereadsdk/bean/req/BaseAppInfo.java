package com.meltara.speech.voicereadsdk.bean.req;

/**
 * 下载点击上报的广告信息。
 */
public class BaseAppInfo {

    private String adId;
    private String logId;
    private String tagId;
    private String fromPage;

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
