/*
 * Builds the landing page's leave-confirmation dialog by filling in RetryDialog's title, message,
 * two buttons and their listeners, all in the constructor. The exit button ends the whole flow.
 * The retry button resumes the download for the ad passed in.
 */
package landing;

import android.content.Context;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.dialog.RetryDialog;
import com.meltara.speech.page.PageContract;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.voice.input.ActivityStack;

/**
 * 落地页返回时的挽留框：“放弃奖励”关闭整个广告，“继续下载”开始下载。
 */
public class LandingBackDialog extends RetryDialog {

    public LandingBackDialog(Context context, PageContract pageContract, SingleAdDetailResult adDetailResult) {
        super(context);
        titleText.setText("确定要离开吗？");
        messageText.setText("下载并体验应用即可领取奖励");
        exitButton.setText("放弃奖励");
        retryButton.setText("继续下载");
        // The event is tracked first. The dialog is dismissed before every activity in the stack
        // is finished, so it is not left on a finishing window.
        exitListener = dialog -> {
            EventTracker.track("landing_back_give_up");
            dialog.dismiss();
            ActivityStack.InstanceHolder.INSTANCE.finishAll();
        };
        retryListener = dialog -> {
            dialog.dismiss();
            pageContract.startDownload(adDetailResult, "landing_back_download_click");
        };
    }
}
