/*
 * Maps download and install events onto the fuzzy landing activity's download button. Progress
 * shows the value on the button. A pause shows a resume label. Finishing a download or an install
 * sets the button text to the over-page button message when one is loaded, and to a fixed label
 * otherwise.
 */
package app.live;

import com.meltara.speech.download.DownloadHelper;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

public class FuzzyLandingDownloadCallback implements DownloadHelper.DownloadListener {
    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public FuzzyLandingDownloadCallback(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstallResult(String fileMd5) {
        activity.downloadButton.showText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }

    @Override
    public void onProgress(int installStatus) {
        // The first progress event stops the button animation and drops it. The null check makes
        // every later progress event skip this step.
        if (activity.animationDisposable != null) {
            activity.animationDisposable.dispose();
            activity.animationDisposable = null;
        }
        activity.downloadButton.showProgress(installStatus);
    }

    @Override
    public void onPaused() {
        activity.downloadButton.showPaused("继续");
    }

    @Override
    public void onDownloadSuccess() {
        // Uses the same fallback rule as onInstallResult; only the default label differs.
        activity.downloadButton.showText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }
}
