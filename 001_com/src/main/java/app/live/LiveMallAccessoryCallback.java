/*
 * Network callback that, on success, treats the result as a LiveVideoAccessory and passes it to
 * the mall list screen to display; errors keep ApiCallback's inherited handling.
 */
package app.live;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListActivity;

public class LiveMallAccessoryCallback extends ApiCallback {
    public final SpeechVoiceLiveMallListActivity activity;

    public LiveMallAccessoryCallback(SpeechVoiceLiveMallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        LiveVideoAccessory liveVideoAccessory = (LiveVideoAccessory) t;
        activity.showAccessory(liveVideoAccessory);
    }
}
