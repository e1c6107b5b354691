/*
 * Button listener for the quit dialog on the live over page. It closes the dialog, logs the quit,
 * and then finishes every activity in the app's stack.
 */
package app.live;

import app.voice.input.ActivityStack;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.dialog.RetryDialog;

/**
 * 退出直播任务的监听
 */
public class LiveQuitDialogListener implements RetryDialog.OnButtonClickListener {

    public final LiveOverPageActivity host;
    public LiveQuitDialogListener(LiveOverPageActivity host) {
        this.host = host;
    }

    @Override
    public void onButtonClick(RetryDialog noAuthorityDialog) {
        // The dialog is dismissed first, so its window is gone before the activities behind it
        // finish.
        noAuthorityDialog.dismiss();
        EventTracker.track("live_quit_click");
        ActivityStack.InstanceHolder.INSTANCE.finishAll();
    }
}
