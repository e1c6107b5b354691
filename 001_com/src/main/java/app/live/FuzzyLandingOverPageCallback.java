/*
 * Stores the fetched over-page result on the fuzzy landing activity and copies it into the launch
 * intent under over_page_data. It then notifies the activity that the result has loaded.
 */
package app.live;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

public class FuzzyLandingOverPageCallback extends ApiCallback<OverPageResult> {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public FuzzyLandingOverPageCallback(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult result) {
        activity.overPageResult = result;
        // This key differs from the EXTRA_OVER_PAGE key used by the clock landing callback, so
        // each activity must read its own key.
        activity.getIntent().putExtra("over_page_data", activity.overPageResult);
        activity.onOverPageLoaded();
    }
}
