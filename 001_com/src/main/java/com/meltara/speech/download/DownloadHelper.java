/*
 * Connects one ad's app download to a page's DownloadListener. The constructor obtains a
 * DownloadManager for the ad's id, log id and package name and registers itself on it, and the
 * static download() does that and starts the download in one call. Success, pause and progress
 * callbacks are passed straight through, while install success is turned into the MD5 of the file
 * the manager last saved. The registration lasts until release(), so the page must call release()
 * for every helper it creates.
 */
package com.meltara.speech.download;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 网页里发起的下载：交给广告的 {@link DownloadManager}，把它的回调转成 {@link DownloadListener}。
 */
public class DownloadHelper implements DownloadManager.DownloadListener2, DownloadChecker {

    /**
     * Each method is called from the matching manager callback below, on whatever thread the
     * manager reports from.
     */
    public interface DownloadListener {
        /** 安装完成，参数为安装包的 MD5。 */
        void onInstallResult(String fileMd5);

        void onProgress(int progress);

        void onPaused();

        void onDownloadSuccess();
    }

    public final DownloadManager downloadManager;
    public final DownloadListener listener;

    public DownloadHelper(Context context, SingleAdDetailResult adDetail, DownloadListener listener) {
        this.downloadManager = DownloadManager.obtain(context, adDetail.adId, adDetail.logId, adDetail.packageName);
        this.listener = listener;
        // Registering here means callbacks arrive as soon as the helper exists, even if no
        // download is started through it.
        downloadManager.addListener(this);
    }

    /** 下载广告的应用，进度交给 listener；页面销毁时对返回的 helper 调 release。 */
    public static DownloadHelper download(Context context, SingleAdDetailResult adDetail, DownloadListener listener) {
        DownloadHelper helper = new DownloadHelper(context, adDetail, listener);
        helper.downloadManager.download(adDetail, false);
        return helper;
    }

    /**
     * Starts a download on the same manager, so its callbacks also reach listener.
     */
    public void startDownload(DownloadInfo downloadInfo) {
        downloadManager.download(downloadInfo);
    }

    public void release() {
        downloadManager.removeListener(this);
    }

    @Override
    public boolean isDownloading(String savePath) {
        // True only when the manager is running a download whose savePath equals this path; a
        // running download of another file gives false.
        return downloadManager.isDownloading() && savePath.equals(downloadManager.downloadInfo.savePath);
    }

    @Override
    public boolean isDownloaded(String savePath) {
        // A file that exists but is still being written counts as not downloaded, so a partial
        // file is not reported as finished.
        return new File(savePath).exists() && !isDownloading(savePath);
    }

    @Override
    public void onDownloadSuccess() {
        listener.onDownloadSuccess();
    }

    @Override
    public void onDownloadPause() {
        listener.onPaused();
    }

    @Override
    public void onDownloadProgress(int progress) {
        listener.onProgress(progress);
    }

    @Override
    public void onInstallSuccess(String packageName) {
        // The package name is ignored; the hash is taken from the manager's current savePath, that
        // is, the last file it downloaded.
        listener.onInstallResult(md5(downloadManager.downloadInfo.savePath));
    }

    /**
     * Reads the file in 8 KB chunks into the digest and writes each of the 16 digest bytes as two
     * lowercase hex digits, giving 32 characters; for example, byte 0x0a becomes "0a". Any read
     * failure, such as a missing file, returns an empty string instead of throwing.
     */
    private static String md5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }
}
