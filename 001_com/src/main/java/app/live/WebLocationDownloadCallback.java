/*
 * Passes download and install events for the web location page on to its web content. Install
 * results, progress, and completion become JavaScript events; progress and completion carry the
 * ad's name and package. Pauses are not reported.
 */
package app.live;

import android.text.TextUtils;

import com.meltara.speech.download.DownloadHelper;
import com.meltara.speech.voicereadsdk.bean.WebDownloadInfoBean;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebLocationDownloadCallback implements DownloadHelper.DownloadListener {

    public final SpeechWebLocationActivity activity;
    public WebLocationDownloadCallback(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstallResult(String fileMd5) {
        // The hash is wrapped in double quotes so the script receives it as a string literal. For
        // example, abc becomes "abc".
        activity.evaluateWebEvent("install_result", String.format("\"%s\"",fileMd5));
    }

    @Override
    public void onProgress(int installStatus) {
        WebDownloadInfoBean webDownloadInfoBean = new WebDownloadInfoBean(activity.adDetail.adName,
                activity.adDetail.packageName, String.valueOf(installStatus), false);
        SpeechWebLocationActivity.notifyWebEvent(activity, "download_result", webDownloadInfoBean);
    }

    @Override
    public void onPaused() {}

    @Override
    public void onDownloadSuccess() {
        WebDownloadInfoBean webDownloadInfoBean = new WebDownloadInfoBean(activity.adDetail.adName,
                activity.adDetail.packageName, "100", true);
        SpeechWebLocationActivity.notifyWebEvent(activity, "download_result", webDownloadInfoBean);
        // Only ads of type "3" with returnAfterDownload set do this step. They step the web
        // history back as long as it can go back, then clear the download state.
        if (TextUtils.equals(activity.adDetail.advertType, "3") && activity.returnAfterDownload) {
            while (activity.webView.canGoBack()) {
                activity.webView.goBack();
            }
            SpeechWebLocationActivity.updateDownloadState(activity, false);
        }
    }
}
