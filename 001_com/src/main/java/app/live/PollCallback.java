/*
 * Handles each chat poll reply for LiveOverPageActivity and always schedules the next poll, so the
 * loop also continues after errors. A success updates the interval and queues the messages.
 */
package app.live;

import app.net.ApiError;
import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import java.io.IOException;

public class PollCallback extends ApiCallback {

    public final LiveOverPageActivity activity;

    public PollCallback(LiveOverPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        LiveVideoDataInfo info = (LiveVideoDataInfo) data;
        LiveOverPageActivity.setCanRetry(activity, true);
        activity.interval = info.getImPollMilliseconds();
        activity.applyImData(info);
        activity.schedulePoll();
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // Only IOException failures disable playback retries.
        LiveOverPageActivity.setCanRetry(activity, !(error.getCause() instanceof IOException));
        activity.schedulePoll();
    }
}
