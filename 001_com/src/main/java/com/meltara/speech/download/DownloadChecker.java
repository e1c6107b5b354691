/*
 * Download status queries keyed by a file's save path.
 */
package com.meltara.speech.download;

/**
 * 按保存路径查询下载状态。
 */
public interface DownloadChecker {

    boolean isDownloading(String savePath);

    boolean isDownloaded(String savePath);
}
