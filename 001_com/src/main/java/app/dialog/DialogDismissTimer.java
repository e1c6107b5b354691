package app.dialog;

import android.app.Dialog;
import android.os.CountDownTimer;

/**
 * 倒计时结束时关闭弹窗。
 */
public class DialogDismissTimer extends CountDownTimer {

    public final Dialog dialog;

    public DialogDismissTimer(Dialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
