/*
 * Close button for the live ad page: it logs the close click and finishes every activity tracked
 * by ActivityStack, not only this one.
 */
package app.live;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

import app.voice.input.ActivityStack;
import app.voice.input.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;

public class LiveAdCloseClickListener extends DebouncedClickListener {

    /**
     * The activity argument is not kept; the listener needs no state.
     */
    public LiveAdCloseClickListener(SpeechVoiceLiveAdActivity activity) {}

    @Override
    public void onDebouncedClick(View view) {
        EventTracker.track("live_ad_close_click");
        ActivityStack.InstanceHolder.INSTANCE.finishAll();
    }
}
