/*
 * Handles the browse-reward check for SpeechVoiceBrowseWebViewActivity by setting its checkStatus.
 * A positive result sets 3, after notifying the SDK reward listener, and then calls
 * onBrowseRewarded. A negative result or a failed request sets 2 and shows the retry view. Only a
 * failed request also shows a toast with the error message.
 */
package app.live;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import com.meltara.speech.network.ApiCallback;
import app.voice.input.ToastUtils;
import app.net.ApiError;

public class BrowseCheckCallback extends ApiCallback {

    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseCheckCallback(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        super.onError(apiError);
        this.activity.checkStatus = 2;
        this.activity.retryView.setVisibility(View.VISIBLE);
        ToastUtils.showToast(apiError.message, false);
    }

    @Override
    public void onSuccess(Object obj) {
        if (((BrowseCheckResult) obj).isResult()) {
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener()
                        .onRewardVerify(activity.adDetail.openLogId, activity.adDetail.icpmOne, 1, activity.adDetail.isMultipleReward());
            }
            this.activity.checkStatus = 3;
            this.activity.onBrowseRewarded();
            // Returning here keeps the rewarded path from falling through into the not-rewarded
            // handling below.
            return;
        }
        this.activity.checkStatus = 2;
        this.activity.retryView.setVisibility(View.VISIBLE);
    }
}
