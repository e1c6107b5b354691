/*
 * Fills the container with a full-size clickable image, a skip button at top end and the ad label,
 * reports the show once, then counts down one second at a time. Each tick updates the skip text;
 * reaching zero ends the ad as timed out, while tapping skip ends it as skipped. Either way finish
 * runs only once, stops the countdown, reports CLOSE and calls onAdSkip or onAdTimeOver.
 */
package impl;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlaren.dsp.ad.DspSplashAd;

import ad.event.EventTracker;
import data.AdData;

/**
 * 开屏：全屏图片，右上角 "跳过 N"，倒计时结束 onAdTimeOver。
 */
public class SplashAdImpl extends BaseAdImpl implements DspSplashAd {

    private static final int DEFAULT_SECONDS = 5;

    private InteractionListener listener;
    private FrameLayout root;
    private TextView skipView;
    /**
     * Seconds remaining, set from the ad's duration, or 5 when that is not positive.
     */
    private int left;
    /**
     * Set by finish, so a late tick or a second skip tap has no effect.
     */
    private boolean finished;

    public SplashAdImpl(AdData adData) {
        super(adData, false);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            // With 3 seconds the button starts at "跳过 3", ticks show 2 and then 1, and the third
            // tick reaches 0 and finishes as timed out.
            left--;
            if (left <= 0) {
                finish(false);
                return;
            }
            skipView.setText("跳过 " + left);
            root.postDelayed(this, 1000);
        }
    };

    @Override
    public void showAd(ViewGroup container) {
        left = adData.duration > 0 ? adData.duration : DEFAULT_SECONDS;
        root = new FrameLayout(container.getContext());
        ImageView image = AdViews.image(container.getContext(), adData.imageUrl);
        image.setContentDescription(adData.title);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
                reportClick(v.getContext());
            }
        });
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        skipView = AdViews.text(container.getContext(), "跳过 " + left, 14, Color.WHITE);
        skipView.setBackgroundColor(0x66000000);
        skipView.setPadding(24, 12, 24, 12);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        root.addView(skipView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.addView(AdViews.label(container.getContext()), new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        container.removeAllViews();
        container.addView(root, new ViewGroup.LayoutParams(-1, -1));
        if (reportShow() && listener != null) {
            listener.onAdShow();
        }
        // The first tick comes a second after showing, matching the initial count on the skip
        // button.
        root.postDelayed(countdown, 1000);
    }

    private void finish(boolean skipped) {
        if (finished) {
            return;
        }
        finished = true;
        root.removeCallbacks(countdown);
        EventTracker.reportEvent(adData, EventTracker.CLOSE);
        if (listener != null) {
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }
    }
}
