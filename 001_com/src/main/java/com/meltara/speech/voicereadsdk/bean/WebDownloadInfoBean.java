/*
 * Immutable snapshot of one app download handed to the H5 page. Progress is kept as a String, so
 * callers format the 0-100 value before building it, and finished marks completion separately.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * 交给 H5 页面的下载进度：应用名、包名、进度（0-100）、是否已下载完成。
 */
public class WebDownloadInfoBean {

    public final String appName;
    public final String packageName;
    public final String progress;
    public final boolean finished;

    public WebDownloadInfoBean(String appName, String packageName, String progress, boolean finished) {
        this.appName = appName;
        this.packageName = packageName;
        this.progress = progress;
        this.finished = finished;
    }
}
