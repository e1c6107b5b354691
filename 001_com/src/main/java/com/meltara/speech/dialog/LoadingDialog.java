/*
 * Non-cancelable dialog holding only a spinner built in code, with no layout resource; the caller
 * dismisses it.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 请求进行中时显示的加载框。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
