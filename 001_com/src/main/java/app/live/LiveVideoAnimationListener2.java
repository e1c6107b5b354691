/*
 * Drives the tip view and accessory display around one animation on the live video H5 page. At
 * start the tip is tilted 10 degrees and made fully opaque; at end it fades out over 50 ms while
 * the accessory given at construction is shown and its view made visible.
 */
package app.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoAnimationListener2 extends AnimatorListenerAdapter {

    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public LiveVideoAnimationListener2(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.tipView.setRotation(10);
        activity.tipView.setAlpha(1F);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        activity.tipView.animate().alpha(0F).setDuration(50).start();
        activity.showAccessory(accessory);
        activity.accessoryView.setVisibility(View.VISIBLE);
    }

}
