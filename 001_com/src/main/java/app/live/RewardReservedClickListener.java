/*
 * Handles the proceed click on the reserved page. If the ad is not yet reserved, it sends
 * reserveAdvert with the ad's tagId. The activity is marked reserved only when that request
 * succeeds. In every case the click is tracked and proceed(0) runs at once, without waiting for
 * the response.
 */
package app.live;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import java.util.HashMap;

import app.voice.input.DebouncedClickListener;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.api.AdApiHolder;
import app.net.RequestBodies;

public class RewardReservedClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public RewardReservedClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // reserved turns true only inside the success callback, so it stays false until the server
        // confirms.
        if (!activity.reserved) {
            AdApiHolder adApi = AdApiHolder.Holder.INSTANCE;
            String tagId = activity.singleAdDetail.getTagId();
            HashMap hashMap = new HashMap();
            hashMap.put("tagId", tagId);
            adApi.api.reserveAdvert(RequestBodies.create(hashMap)).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    SpeechVoiceMultipleRewardReservedActivity.setReserved(activity, true);
                }
            });
        }
        EventTracker.track("preserve_proceed_click");
        // Runs before any reservation response arrives; the callback above may still update the
        // activity afterwards.
        this.activity.proceed(0);
    }
}
