/*
 * Retry-button handler for RetryDialog: it asks LiveOverPageActivity to load its over page again,
 * then dismisses the dialog given at construction, not the one passed to the callback.
 */
package app.live;

import com.meltara.speech.dialog.RetryDialog;

public class DialogDismissListener implements RetryDialog.OnButtonClickListener {

    public final LiveOverPageActivity presenter;
    public final RetryDialog dialog;

    public DialogDismissListener(LiveOverPageActivity presenter, RetryDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(RetryDialog retryDialog) {
        presenter.loadOverPage();
        dialog.dismiss();
    }
}
