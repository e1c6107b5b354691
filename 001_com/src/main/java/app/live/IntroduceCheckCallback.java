/*
 * Processes interaction-check responses for SpeechVoiceIntroduceWebViewActivity. Once rewarded is
 * true, later responses change nothing on screen. An advert success sets rewarded, notifies the
 * SDK listener and calls onRewardVerified. Otherwise another check is posted 3000 ms later, and
 * the hint, button style and progress text are refreshed. Both outcomes update the progress bar
 * and rebind the action button to RefreshLotteryClickListener.
 */
package app.live;

import android.graphics.Color;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import com.meltara.speech.network.ApiCallback;
import app.voice.input.ToastUtils;
import app.net.ApiError;

public class IntroduceCheckCallback extends ApiCallback {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceCheckCallback(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        super.onError(apiError);
        // A failure clears the requesting flag so a new check can be sent. The error toast is
        // suppressed once the reward has been granted.
        SpeechVoiceIntroduceWebViewActivity.setRequesting(this.activity, false);
        if (!this.activity.rewarded) {
            ToastUtils.showToast(apiError.message, false);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        InteractCheckResult interactCheckResult = (InteractCheckResult) obj;
        if (!activity.rewarded) {
            int userTimes = interactCheckResult.getUserTimes();
            activity.userTimes = userTimes;
            // The label names the next draw, so a userTimes value of 2 gives draw number 3.
            activity.drawCountText.setText(String.format("点我抽第%d次", Integer.valueOf(userTimes + 1)));
            if (interactCheckResult.isAdvertIsSuccess()) {
                this.activity.rewarded = true;
                if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                    SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(this.activity.adDetail.openLogId, this.activity.adDetail.icpmOne, 1, this.activity.adDetail.isMultipleReward());
                }
                this.activity.onRewardVerified();
            } else {
                // A fresh IntroduceRunnable replaces checkRunnable on the activity and is posted
                // on its handler to run in 3000 ms.
                this.activity.checkRunnable = new IntroduceRunnable(this.activity);
                this.activity.handler.postDelayed(this.activity.checkRunnable, 3000L);
                this.activity.hintView.setVisibility(View.GONE);
                this.activity.actionButton.setBackgroundResource(R.drawable.xlx_voice_web_view_introduce_button);
                this.activity.actionButton.setTextColor(Color.parseColor("#FFFFFF"));
                // Shows used draws against needed draws; for example, 2 used and 5 needed gives
                // "2/5".
                this.activity.progressText.setText(String.format("%d/%d", Integer.valueOf(this.activity.userTimes), Integer.valueOf(interactCheckResult.getNeedTimes())));
            }
            // Uses the userTimes value stored above, so the bar matches the label.
            this.activity.progressBar.setProgress(this.activity.userTimes);
            this.activity.actionButton.setText("继续抽奖");
            this.activity.actionButton.setOnClickListener(new RefreshLotteryClickListener(this.activity));
        }
    }
}
