/*
 * Handles the reply of a live-check API call made for the live-over page, reading ad details from
 * the host activity. On a positive result it reports a reward verification to the SDK's voice ad
 * listener, when one is registered. If the server also flags a popup, it shows a reward toast
 * driven by a countdown timer.
 */
package app.live;

import app.dialog.DialogDismissTimer;

import com.meltara.speech.dialog.RewardToastDialog;
import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class LiveCheckCallback extends ApiCallback<LiveCheckResult> {

    public final LiveOverPageActivity host;

    public LiveCheckCallback(LiveOverPageActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(LiveCheckResult result) {
        // A negative result skips both the listener call and the toast.
        if (result.isResult()) {
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(host.adDetail.openLogId, host.adDetail.icpmOne, 1, host.adDetail.isMultipleReward());
            }
            // 是否跳弹窗
            if (result.getShowPopup() == 1) {
                RewardToastDialog rewardToastDialog = new RewardToastDialog(host);
                // The reward text comes from the same ad values and count of 1 reported to the
                // listener above.
                AdReward adReward = RewardConverter.getReward(host.adDetail.rewardMap, host.adDetail.icpmOne, 1, host.adDetail.isMultipleReward());
                rewardToastDialog.rewardTextView.setText(adReward.getRewardInfo());
                // Runs 3000 ms in total with 1000 ms ticks.
                DialogDismissTimer countDownTimer = new DialogDismissTimer(rewardToastDialog, 3000L, 1000L);
                rewardToastDialog.countDownTimer = countDownTimer;
                rewardToastDialog.show();
                // Started only after show(), so the countdown begins once the dialog is on screen.
                countDownTimer.start();
            }
        }
    }
}
