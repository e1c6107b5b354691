/*
 * Result receiver for input-method requests: when the result says the keyboard is hidden or stayed
 * hidden, it toggles the soft input to bring the keyboard up.
 */
package app.voice.input;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软输入法结果回调处理器
 * 用于处理软输入法状态变化时的回调事件，特别是处理软输入被隐藏的情况
 * 
 * 该类继承自ResultReceiver，用于接收软输入法相关的操作结果回调
 * 主要功能是在软输入法处于隐藏状态时切换软输入显示状态
 */
public class SoftInputResultReceiver extends ResultReceiver {
    public final Context context;

    public SoftInputResultReceiver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Only the two hidden results trigger the toggle; the shown results leave the keyboard
        // alone.
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
                || resultCode == InputMethodManager.RESULT_HIDDEN) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // If the service lookup returns null, nothing happens.
            if (imm != null) {
                imm.toggleSoftInput(0, 0);
            }
        }
    }
}
