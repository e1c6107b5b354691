/*
 * On a debounced tap, gets a DownloadManager for the ad's id, log id and package name, starts
 * downloading the permission screen's ad and then closes that screen. The screen is finished only
 * after the download call, so its ad details are still readable while the request is built.
 */
package app.live;

import android.view.View;

import app.voice.input.DebouncedClickListener;

import com.meltara.speech.download.DownloadManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class AppPermissionClickListener extends DebouncedClickListener {
    public final SpeechVoiceAppPermissionActivity activity;

    public AppPermissionClickListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        DownloadManager.obtain(
                activity,
                activity.adDetailResult.adId,
                activity.adDetailResult.logId,
                activity.adDetailResult.packageName
        ).download(activity.adDetailResult, false);
        activity.finish();
    }
}
