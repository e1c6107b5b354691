/*
 * Turns a WebView download request into an APK download for the activity's current ad. It derives
 * a fixed save path from the URL, then does one of three things: reports a download already in
 * progress, installs a finished file, or starts a new download tagged with the ad's name, content,
 * log id and tag id.
 */
package app.live;

import android.os.Environment;
import android.webkit.DownloadListener;

import app.voice.input.ApkInstallHelper;
import app.voice.input.FileNameUtils;
import app.voice.input.ToastUtils;

import com.meltara.speech.download.DownloadChecker;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.io.File;

public class AdDownloadListener implements DownloadListener {
    public final SpeechWebLocationActivity activity;
    public final DownloadChecker downloadChecker;

    public AdDownloadListener(SpeechWebLocationActivity activity, DownloadChecker downloadChecker) {
        this.activity = activity;
        this.downloadChecker = downloadChecker;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The path depends only on the URL, so a second tap on the same link lands on the same
        // file; if fromUrl gives "x", the file is x.apk in the app's external Downloads folder.
        String savePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                File.separator + FileNameUtils.fromUrl(url) + ".apk";

        File apkFile = new File(savePath);
        if (apkFile.exists()) {
            if (downloadChecker.isDownloading(savePath)) {
                ToastUtils.show("正在下载中...");
                return;
            } else if (downloadChecker.isDownloaded(savePath)) {
                ApkInstallHelper.installApk(activity, savePath);
                return;
            }
        }

        // Reached when no file exists, or when one exists but the checker reports it as neither
        // downloading nor downloaded, so that file is downloaded again.
        SpeechWebLocationActivity.setDownloadStarted(activity, true);

        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setSavePath(savePath);
        downloadInfo.setTitle(activity.adDetail.adName);
        downloadInfo.setDescription(activity.adDetail.adContent);
        downloadInfo.setLogId(activity.adDetail.logId);
        downloadInfo.setTagId(activity.adDetail.tagId);
        activity.downloader.startDownload(downloadInfo);
        ToastUtils.showToast("开始下载...", false);
    }
}
