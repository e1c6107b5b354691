/*
 * Mirrors download and install state onto the popup landing activity's action text and progress
 * view. When an over-page result is present, success states show its button message; otherwise
 * they show a fixed fallback label.
 */
package app.live;

import android.os.Build;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

import app.widget.ProgressDrawableUtils;
import com.meltara.speech.download.DownloadManager;

public class DownloadProgressListener implements DownloadManager.DownloadListener2 {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public DownloadProgressListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess() {
        // The progress drawable is reset once the download finishes, so a full bar is not left
        // behind the new label.
        ProgressDrawableUtils.reset(this.activity.progressView);
        activity.actionText.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onDownloadPause() {
        this.activity.actionText.setText("继续");
    }

    @Override
    public void onDownloadProgress(int progress) {
        // %% prints a literal percent sign, so progress 42 ends the text with "(42%)".
        this.activity.actionText.setText(String.format("正在加速下载中(%d%%)", progress));
        // On API levels below 23 only the text changes; the drawable progress is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ProgressDrawableUtils.setProgress(this.activity.progressView, progress);
        }
    }

    @Override
    public void onInstallSuccess(String str) {
        activity.actionText.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }
}
