/*
 * Handles screen on/off broadcasts for a BaseExperienceActivity, but only while the advertised app
 * is installed. Screen on with state 2 or more restarts timing through startRewardNotification.
 * Screen off cancels the pending begin task and, if timing was running, cancels the reminder and
 * reports a pause.
 */
package app.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.api.AdApiHolder;
import app.net.EmptyCallback;
import app.net.RequestBodies;

import java.util.HashMap;

public class ScreenStateReceiver extends BroadcastReceiver {

    private final BaseExperienceActivity activity;

    public ScreenStateReceiver(BaseExperienceActivity broadcastStrategyActivity) {
        activity = broadcastStrategyActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.downloadManager.isInstalled()) {
            return;
        }

        if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)
                && activity.experienceState >= 2) {
            activity.startRewardNotification();
            return;
        }

        if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
            activity.cancelBeginTask();

            if (activity.experienceState == 3) {
                activity.cancelRewardNotification();
                // 息屏时暂停体验，将状态转换为体验中
                AdApiHolder adApi = AdApiHolder.Holder.INSTANCE;
                String tagId = activity.adData.getTagId();
                HashMap<String, Object> params = new HashMap<>();
                params.put("tagId", tagId);
                adApi.api.pauseExperience(RequestBodies.create(params)).enqueue(new EmptyCallback<>());
                // Dropping to 2 lets the next screen-on call startRewardNotification again, which
                // sets 3 on success.
                activity.experienceState = 2;
            }
        }

    }
}
