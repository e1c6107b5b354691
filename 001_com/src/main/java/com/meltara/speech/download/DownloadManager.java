// PLACEHOLDER owned by experience
package com.meltara.speech.download;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * 广告应用的下载与安装（由 experience 实现）。
 */
public class DownloadManager {

    public interface DownloadListener2 {
        void onDownloadSuccess();

        void onDownloadPause();

        void onDownloadProgress(int progress);

        void onInstallSuccess(String packageName);
    }

    public static DownloadManager obtain(Context context, String adId, String logId, String packageName) {
        return new DownloadManager();
    }

    public void addListener(DownloadListener2 listener) {
    }

    public void download(SingleAdDetailResult adDetailResult, boolean silent) {
    }

    public void startInstall(Context context, boolean fromUser) {
    }
}
