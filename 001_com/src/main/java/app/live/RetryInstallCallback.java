/*
 * On success, stores the retry install data on the activity and asks the activity to show the
 * install prompt.
 */
package app.live;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

/**
 * 重新安装的数据取回后，页面按它决定是否提示安装。
 */
public class RetryInstallCallback extends ApiCallback<RetryInstallResult> {

    public final BaseAdActivity activity;

    public RetryInstallCallback(BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RetryInstallResult data) {
        // A null result returns early, leaving any earlier retryInstall value in place and showing
        // nothing.
        if (data == null) {
            return;
        }
        activity.retryInstall = data;
        activity.showRetryInstallPrompt(data);
    }
}
