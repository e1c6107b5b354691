/*
 * Reads and writes flags in the SDK's private preferences file, reached through the context that
 * SpeechVoiceSdk's ad manager holds.
 */
package app.voice.input;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * SDK 自己的 SharedPreferences。
 */
public class SpHelper {

    /**
     * The file is looked up again on every call, so the ad manager must already hold a context.
     */
    public static SharedPreferences prefs() {
        return SpeechVoiceSdk.getAdManger().getContext().getSharedPreferences("xlx_voice_sp", Context.MODE_PRIVATE);
    }

    public static void setAdClosed(boolean closed) {
        prefs().edit().putBoolean("key_ad_closed", closed).apply();
    }
}
