/*
 * Runs the second stage of the accessory hide animation. When the shrink animation ends, it swaps
 * the accessory view for the floating view, fades the floating view in over 150 ms, and hands off
 * to LiveVideoAnimationListener with the same activity and accessory.
 */
package app.live;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

/**
 * 挂件缩走后，飘出的小图标淡入，其开始时接着沿曲线飞向挂件的位置（LiveVideoAnimationListener）。
 */
public class AccessoryHideAnimationListener implements Animation.AnimationListener {

    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public AccessoryHideAnimationListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The accessory is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        // The floating view is made visible first so that the alpha change from 0 to 1 can be
        // seen.
        activity.accessoryView.setVisibility(View.INVISIBLE);
        activity.floatingView.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(activity.floatingView, "alpha", 0f, 1f);
        fadeIn.setDuration(150L);
        fadeIn.addListener(new LiveVideoAnimationListener(activity, accessory));
        fadeIn.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
