package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Stand-in for the template's submit button (never published): shows the progress, the success or
 * the error of a submit in its text and enabled state, and resets after an error.
 */
public class SubmitButton extends AppCompatButton {

    private CharSequence normalText;

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalText = getText();
    }

    /** 显示进度 */
    public void showProgress() {
        setEnabled(false);
        setText("…");
    }

    /** 显示成功 */
    public void showSucceed() {
        setEnabled(false);
        setText("✓");
    }

    /** 显示错误，delay 毫秒后恢复 */
    public void showError(long delay) {
        setText("✗");
        postDelayed(this::reset, delay);
    }

    /** 恢复原状 */
    public void reset() {
        setText(normalText);
        setEnabled(true);
    }
}
