/*
 * On a debounced tap, records the strategy click with the required count from the page's interact
 * info. It then opens the strategy video screen, passing the video URL and that count as the
 * VIDEO_URL and EXTRA_NEED_TIMES extras.
 */
package app.live;

import android.content.Intent;
import android.view.View;

import app.voice.input.DebouncedClickListener;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

public class InteractiveStrategyClickListener extends DebouncedClickListener {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public InteractiveStrategyClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // needTimes is read once for the event and again for the intent; both reads use the same
        // interactInfo, which must be non-null when the tap arrives.
        EventTracker.track("interact_strategy_click", Collections.singletonMap("needTimes", activity.interactInfo.getNeedTimes()));
        String videoUrl = activity.interactInfo.getVideoUrl();
        int needTimes = activity.interactInfo.getNeedTimes();
        Intent intent = new Intent(activity, InteractiveStrategyVideoActivity.class);
        intent.putExtra("VIDEO_URL", videoUrl);
        intent.putExtra("EXTRA_NEED_TIMES", needTimes);
        activity.startActivity(intent);
    }
}
