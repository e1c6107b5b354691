/*
 * Shows a long toast, centred on screen, through one shared Toast instance that uses the SDK's
 * context. show disables toasts when the SDK has no voice config or the config turns them off, and
 * an empty message is dropped. Below API 27 the existing toast gets the new text; from API 27 on
 * it is cancelled and a new one is made.
 */
package app.voice.input;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class ToastUtils {

    public static Toast toast;

    public static void show(CharSequence msg) {
        VoiceConfig config = SpeechVoiceSdk.getAdManger().getVoiceConfig();
        boolean isDisableToast = config == null || !config.isShowToast();
        showToast(msg, isDisableToast);
    }

    public static void showToast(CharSequence msg, boolean isDisableToast) {
        if (isDisableToast) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            if (Build.VERSION.SDK_INT < 27) {
                toast.setText(msg);
            } else {
                toast.cancel();
                toast = Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else {
            toast = Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
