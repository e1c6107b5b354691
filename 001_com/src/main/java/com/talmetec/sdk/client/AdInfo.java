/*
 * The contract for an ad's extra data and for pausing or resuming the app download behind
 * download-type ads. notifyLoaded reports the loaded state to a given listener.
 */
package com.talmetec.sdk.client;

/**
 * 广告的附加信息与下载类广告的控制
 */
public interface AdInfo {

    AdExtras getExtras();

    void setConfirmDialog(AdConfirmDialog adConfirmDialog);

    boolean isAppAdDownloading();

    void pauseAppDownload();

    void resumeAppDownload();

    /**
     * 广告已加载时通知监听器
     */
    boolean notifyLoaded(AdLoadListener adLoadListener);
}
