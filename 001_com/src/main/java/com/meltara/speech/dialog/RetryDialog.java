/*
 * Error dialog with exit and retry buttons. Each button passes the dialog itself to its listener,
 * or simply dismisses it when that listener is null. Listeners are public fields read at click
 * time, so a caller may assign them after construction. A listener that wants the dialog closed
 * must dismiss it itself.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * 出错提示框：标题、说明，“退出”和“重试”两个按钮各回调自己的 listener。
 */
public class RetryDialog extends Dialog {

    public TextView titleText;
    public TextView messageText;
    public TextView exitButton;
    public TextView retryButton;
    public OnButtonClickListener exitListener;
    public OnButtonClickListener retryListener;

    public interface OnButtonClickListener {
        void onButtonClick(RetryDialog dialog);
    }

    /**
     * Plain factory, equivalent to calling the constructor.
     */
    public static RetryDialog create(Context context) {
        return new RetryDialog(context);
    }

    public RetryDialog(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_retry);
        // Back cannot close the dialog, so exit or retry is always the user's choice.
        setCancelable(false);
        titleText = findViewById(R.id.xlx_voice_tv_title);
        messageText = findViewById(R.id.xlx_voice_tv_message);
        exitButton = findViewById(R.id.xlx_voice_tv_exit);
        retryButton = findViewById(R.id.xlx_voice_tv_retry);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read on each click, not captured when the button is wired,
                // so a later assignment still takes effect.
                if (exitListener != null) {
                    exitListener.onButtonClick(RetryDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onButtonClick(RetryDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }
}
