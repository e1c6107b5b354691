// PLACEHOLDER owned by experience
package com.meltara.speech.download;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * 广告应用的下载，进度回给一个监听（由 experience 实现）。
 */
public class DownloadHelper {

    public interface DownloadListener {
        void onInstallResult(String fileMd5);

        void onProgress(int installStatus);

        void onPaused();

        void onDownloadSuccess();
    }

    public static void download(Context context, SingleAdDetailResult adDetailResult, DownloadListener listener) {
    }
}
