/*
 * Handles a click on the live ad. It logs the click and reports the ad's app info once per
 * activity. It then tries to start an intent that carries only the live link as its data, in a new
 * task. If starting fails, it shows the not-installed tip and opens the app store for the first
 * listed package.
 */
package app.live;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.voice.input.DebouncedClickListener;
import app.voice.input.ToastUtils;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.download.AppStoreLauncher;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

import java.util.List;

import speech.login.SpeechApiClient;

/**
 * 广告的点击事件
 */
public class LiveAdClickListener extends DebouncedClickListener {

    public final SpeechVoiceLiveAdActivity activity;
    public LiveAdClickListener(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("liv_ad_click");
        // 一个 logid 只有一次点击上报
        if (!activity.clickReported) {
            BaseAppInfo baseAppInfo = new BaseAppInfo();
            baseAppInfo.setAdId(activity.adDetail.adId);
            baseAppInfo.setLogId(activity.adDetail.logId);
            baseAppInfo.setTagId(activity.adDetail.tagId);
            // The page source is always reported as "3" from this listener.
            baseAppInfo.setFromPage("3");
            SpeechApiClient.uploadAppInfo(baseAppInfo);
            // The flag is set right after the upload, so later taps on the same activity skip the
            // report and only retry the jump.
            SpeechVoiceLiveAdActivity.setClickReported(activity, true);
        }

        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(activity.adDetail.advertLive.getLiveLink()));
            activity.startActivity(intent);
            // This line is reached only when startActivity returned without throwing, so the jump
            // state records a jump that actually started.
            activity.liveJumpState = 1;
        } catch (Throwable ignore) {
            // Any failure to start the intent lands here, for example when no app can handle the
            // link.
            ToastUtils.show(activity.adDetail.advertLive.getUnInstallTips());

            List<String> packageNames = activity.adDetail.advertLive.getPackageNames();
            // If the package list is null or empty, only the toast is shown and no store page
            // opens.
            if (packageNames != null && packageNames.size() > 0) {
                AppStoreLauncher.launch(activity, packageNames.get(0));
            }
        }
    }
}
