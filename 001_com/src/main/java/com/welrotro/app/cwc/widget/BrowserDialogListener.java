package com.welrotro.app.cwc.widget;

import android.content.Context;

import com.welrotro.app.cwc.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

/**
 * Passes dialog dismissal to BrowserView.BaseWebViewClient.onDialogDismiss, together with the url
 * and context given at construction.
 */
public final class BrowserDialogListener
        implements MessageDialog.DialogActionListener {

    public final String mUrl;
    public final Context mContext;

    public BrowserDialogListener(String url, Context context) {
        mUrl = url;
        mContext = context;
    }

    @Override
    final public void onDismiss(BaseDialog dialog) {
        BrowserView.BaseWebViewClient.onDialogDismiss(mUrl, mContext, dialog);
    }
}
