/*
 * Builds an update prompt showing a version name and an optional change log. An update button
 * opens the download address in an external app, and a close button dismisses the dialog.
 * setForceUpdate hides the close button and makes the dialog non-cancelable, so update is the only
 * action left. Pressing update leaves the dialog open and shows a toast if no app can handle the
 * address.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.welrotro.app.cwc.R;

/**
 *    desc   : 升级对话框：版本、日志，立即更新打开下载地址
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView nameView;
        private final TextView contentView;
        private final TextView closeView;
        private String downloadUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            nameView = findViewById(R.id.tv_update_name);
            contentView = findViewById(R.id.tv_update_content);
            closeView = findViewById(R.id.tv_update_close);
            setOnClickListener(R.id.tv_update_update, R.id.tv_update_close);
        }

        public Builder setVersionName(CharSequence name) {
            nameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            contentView.setText(text);
            // A null log hides the text view entirely, while an empty string still shows it.
            contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        /** 强制更新时不能关闭 */
        public Builder setForceUpdate(boolean force) {
            closeView.setVisibility(force ? View.GONE : View.VISIBLE);
            // Cancelable is the inverse of force, so back and outside touches cannot close a
            // forced dialog either.
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            downloadUrl = url;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Only the close button dismisses; any other registered click is handled as update.
            if (view == closeView) {
                dismiss();
                return;
            }
            try {
                // NEW_TASK lets the start work from a context that is not an activity. Uri.parse
                // needs a non-null address, so setDownloadUrl must be called before update is
                // pressed.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(R.string.update_no_browser);
            }
        }
    }
}
