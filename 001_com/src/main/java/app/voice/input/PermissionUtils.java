/*
 * Checks whether a runtime permission is granted, using the context held by the SDK's ad manager
 * rather than one passed by the caller.
 */
package app.voice.input;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class PermissionUtils {
    public static boolean hasPermission(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(SpeechVoiceSdk.getAdManger().getContext(),permission) == PackageManager.PERMISSION_GRANTED;
    }
}
