/*
 * Mutable record of one app download, filled field by field through setters. DownloadManager
 * derives savePath from url when it is unset, and passes title to the return tip.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * 一次应用下载：地址、保存路径和所属广告。
 */
public class DownloadInfo {

    public String title;
    public String url;
    public String description;
    public String adId;
    public String packageName;
    public String logId;
    public String tagId;
    /**
     * Once set, DownloadManager.download keeps this path instead of deriving one from the URL.
     */
    public String savePath;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
