/*
 * Dialog confirm handler that opens the stored URL with an ACTION_VIEW intent, started from the
 * stored Context, so whichever installed app claims that URI shows it.
 */
package com.welrotro.app.cwc.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welrotro.app.cwc.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

public final class BrowserDialogListener
        implements MessageDialog.DialogActionListener {

    public final String mUrl;
    public final Context mContext;

    public BrowserDialogListener(String url, Context context) {
        mUrl = url;
        mContext = context;
    }

    @Override
    final public void onConfirm(BaseDialog dialog) {
        try {
            // If no app can view the URI, the ActivityNotFoundException is caught and dropped, so
            // confirming the dialog does nothing instead of crashing.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        } catch (ActivityNotFoundException e) {
            // No installed app handles this url
        }
    }
}
