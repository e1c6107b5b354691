/*
 * Handles the live watch check on the live ad page. A passed check notifies the voice ad listener,
 * hides the guide, opens the success dialog activity with the ad detail, and closes this page with
 * a fade. A failed check puts the remaining seconds into the tip text and shakes the tip so the
 * user notices it.
 */
package app.live;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

public class LiveCheckSuccessCallback extends ApiCallback<LiveCheckResult> {

    public final SpeechVoiceLiveAdActivity activity;

    public LiveCheckSuccessCallback(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LiveCheckResult result) {
        if (result.isResult()) {
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                // openLogId is turned into a string by concatenation, while LiveCheckCallback
                // passes logId at the same point.
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify("" + activity.adDetail.openLogId, activity.adDetail.icpmOne, 1, activity.adDetail.isMultipleReward());
            }
            // clearAnimation stops any running guide animation before the view is hidden, so the
            // animation cannot keep drawing it.
            activity.guideView.clearAnimation();
            activity.guideView.setVisibility(View.INVISIBLE);
            SingleAdDetailResult tempDetailResult = activity.adDetail;
            Intent intent = new Intent(activity, LiveAdSuccessDialog.class);
            intent.putExtra("data", tempDetailResult);
            activity.startActivity(intent);
            activity.finish();
            // This call follows finish() directly, so the fade replaces the default closing
            // transition.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            int needSecond = result.getNeedSecond();
            // For example, the template "再看${duration}秒" with needSecond 15 gives "再看15秒".
            String newStr = activity.durationTipTemplate.replace("${duration}", String.valueOf(needSecond));
            activity.tipView.setText(newStr);
            ObjectAnimator mInvalidInviteCodeAnim = ObjectAnimator.ofFloat(activity.tipView, "translationX", 0, 10);
            // CycleInterpolator(2) maps progress onto two sine cycles, so the 0 to 10 value swings
            // between -10 and 10 px twice per run. One repeat makes two runs of 1000 ms each.
            mInvalidInviteCodeAnim.setInterpolator(new CycleInterpolator(2));
            mInvalidInviteCodeAnim.setRepeatCount(1);
            mInvalidInviteCodeAnim.setDuration(1000);
            mInvalidInviteCodeAnim.start();
        }
    }
}
