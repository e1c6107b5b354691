/*
 * Network callback that shows a newly fetched accessory on the live video H5 screen, choosing how
 * based on whether accessories are still pending there.
 */
package app.live;

import android.view.animation.ScaleAnimation;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoAccessoryCallback extends ApiCallback {
    public final SpeechVoiceLiveVideoH5Activity activity;

    public LiveVideoAccessoryCallback(SpeechVoiceLiveVideoH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        final LiveVideoAccessory liveVideoAccessory = (LiveVideoAccessory) t;
        if (activity.pendingAccessories.isEmpty()) {
            // With nothing pending, the current accessory view first shrinks to zero over 300 ms
            // toward its bottom-left corner (pivot 0, 1 relative to itself). The listener receives
            // the new accessory for the animation's end.
            ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(300L);
            animation.setAnimationListener(new AccessoryHideAnimationListener(activity, liveVideoAccessory));
            activity.accessoryView.startAnimation(animation);
        } else {
            activity.showAccessory(liveVideoAccessory);
        }
    }
}
