/*
 * Network callback for the clock popup landing page: on success it casts the result to
 * OverPageResult, stores it on the activity, then calls bindOverPage, so binding reads the new
 * value.
 */
package app.live;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;

public class OverPageResultCallback extends ApiCallback {
    public final SpeechVoiceClockPopupWindowLandingActivity activity;

    public OverPageResultCallback(SpeechVoiceClockPopupWindowLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        OverPageResult overPageResult = (OverPageResult) result;
        activity.overPageResult = overPageResult;
        activity.bindOverPage();
    }
}
