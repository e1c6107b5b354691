/*
 * TextView whose background fill is drawn by ProgressDrawableUtils. Text states show a full fill,
 * progress shows a partial fill with its percentage, and the paused state changes only the text,
 * so the fill stays at its last progress.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.widget.ProgressDrawableUtils;

/**
 * 下载按钮：平时显示文字，下载中背景按进度填充并显示百分比。
 */
public class DownloadProgressButton extends AppCompatTextView {

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showText(String text) {
        // 100 fills the background completely, so plain text states look like a solid button.
        ProgressDrawableUtils.setProgress(this, 100);
        setText(text);
    }

    public void showProgress(int progress) {
        ProgressDrawableUtils.setProgress(this, progress);
        setText(progress + "%");
    }

    public void showPaused(String text) {
        setText(text);
    }
}
