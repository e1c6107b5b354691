/*
 * Keeps one shared stack of open activities and closes them together: finishAll calls
 * AutoSizeCanceler.restart, finishes every stacked activity and empties the stack, records the
 * ad_close_monitor event, stores the ad-closed flag, and calls onAdClose on the SDK's voice ad
 * listener when one is set.
 */
package app.voice.input;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import com.meltara.speech.analytics.EventTracker;

import java.util.Stack;

public class ActivityStack {
    public Stack<Activity> activities = new Stack<>();

    /**
     * The JVM creates INSTANCE the first time InstanceHolder is used, and every caller then shares
     * that one stack.
     */
    public static class InstanceHolder {
        public static final ActivityStack INSTANCE = new ActivityStack();
    }

    public void finishAll() {
        AutoSizeCanceler.restart();
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
        // 广告关闭
        EventTracker.track("ad_close_monitor");
        SpHelper.setAdClosed(true);
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdClose();
        }
    }
}
