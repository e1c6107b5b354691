/*
 * Receives the over-page result for the clock landing activity. It stores the result on the
 * activity and in the activity's launch intent under EXTRA_OVER_PAGE, then tells the activity it
 * has loaded.
 */
package app.live;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

public class ClockOverPageCallback extends ApiCallback<OverPageResult> {

    public final SpeechVoiceClockLandingActivity activity;

    public ClockOverPageCallback(SpeechVoiceClockLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult result) {
        activity.overPageResult = result;
        activity.getIntent().putExtra("EXTRA_OVER_PAGE", activity.overPageResult);
        // This call comes last, so onOverPageLoaded can read both the field and the intent extra.
        activity.onOverPageLoaded();
    }
}
