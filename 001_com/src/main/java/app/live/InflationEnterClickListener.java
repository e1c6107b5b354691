/*
 * Routes a click on the inflation enter page. With a single ad available, it opens
 * SpeechVoiceMultipleRewardSingleActivity directly, passing the ad detail, the page info and
 * EXTRA_FROM_ENTER set to true, then finishes this page. Without one, it delegates to
 * jumpToSingleActivity. Each path logs its own event name.
 */
package app.live;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import app.voice.input.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;

public class InflationEnterClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public InflationEnterClickListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (activity.hasSingleAd) {
            EventTracker.track("experience_ask_page_click");
            Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra("data", (Parcelable) activity.singleAdDetail);
            intent.putExtra("EXTRA_ADVERT_PAGE_INFO", activity.advertPageInfo);
            intent.putExtra("EXTRA_FROM_ENTER", true);
            activity.startActivity(intent);
            // Finishing after the launch keeps the enter page out of the back stack.
            activity.finish();
        } else {
            EventTracker.track("keepexperience_ask_page_click");
            SpeechVoiceMultipleRewardInflationEnterActivity.jumpToSingleActivity(activity);
        }
    }
}
