/*
 * Sends the ad_show_success_view event, with page type, ad type and page source, at most once per
 * stored preferences. The key_is_upload_ad_show_success flag is written before the event goes out,
 * so every later call returns early.
 */
package app.voice.input;

import android.content.SharedPreferences;

import com.meltara.speech.analytics.EventTracker;

import java.util.HashMap;

public class AdShowReporter {
    public static void reportAdShowSuccess(String adType, String pageType, String pageSource) {
        if (SpHelper.prefs().getBoolean("key_is_upload_ad_show_success", false)) {
            return;
        }
        SharedPreferences.Editor editor = SpHelper.prefs().edit();
        editor.putBoolean("key_is_upload_ad_show_success", true);
        editor.apply();
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("pageType", pageType);
        eventParams.put("adType", adType);
        eventParams.put("pageSource", pageSource);
        EventTracker.track("ad_show_success_view", eventParams);
    }
}
