/*
 * Exit button of the load retry dialog. It dismisses the dialog given to the constructor, then
 * finishes the activity.
 */
package app.live;

import com.meltara.speech.dialog.RetryDialog;

/**
 * 直播间数据加载失败时选择退出：关掉弹窗并离开页面。
 */
public class ReloadExitListener implements RetryDialog.OnButtonClickListener {

    public final LiveOverPageActivity activity;
    public final RetryDialog dialog;

    public ReloadExitListener(LiveOverPageActivity activity, RetryDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(RetryDialog retryDialog) {
        dialog.dismiss();
        activity.finish();
    }
}
