/*
 * Retry button handler for the live over-page: it closes the dialog, resets the page's retry count
 * to zero, then schedules a retry play.
 */
package app.live;

import com.meltara.speech.dialog.RetryDialog;

public class RetryDialogCallback implements RetryDialog.OnButtonClickListener {

    public final LiveOverPageActivity page;

    public RetryDialogCallback(LiveOverPageActivity page) {
        this.page = page;
    }

    @Override
    public void onButtonClick(RetryDialog dialog) {
        dialog.dismiss();
        page.retryCount = 0;
        page.scheduleRetryPlay();
    }
}
