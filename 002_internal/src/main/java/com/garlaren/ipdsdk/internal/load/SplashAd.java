/*
 * Shows the splash view once in the media's container. The show callback reports display and
 * starts a main-looper timer for showDuration milliseconds, or 5000 when the config omits it.
 * end() finishes exactly once, by skip button or timeout: it cancels the timer, removes the view
 * and reports skip or time over.
 */
package com.garlaren.ipdsdk.internal.load;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDSplashAd;
import com.garlaren.ipdsdk.internal.model.AdContext;

/**
 * A loaded splash ad: shown in the media's container for the served duration, skippable.
 */
public class SplashAd extends ViewAd implements IPDSplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InteractionListener listener;
    private boolean shown;
    private boolean ended;

    public SplashAd(AdContext adContext) {
        super(adContext);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showSplashAd(@NonNull ViewGroup container) {
        if (shown) {
            if (listener != null) {
                listener.onSplashAdShowError(72001, "广告已展示过", adContext.adKey);
            }
            return;
        }
        shown = true;
        // The container is cleared so the splash is its only child.
        container.removeAllViews();
        container.addView(buildView(container.getContext(), "跳过", () -> end(true)));
        whenShown(adView, () -> {
            if (listener != null) {
                listener.onSplashAdShow();
            }
            handler.postDelayed(() -> end(false), adContext.config.optInt("showDuration", 5000));
        });
    }

    @Override
    protected void onClick() {
        if (listener != null) {
            listener.onSplashAdClick();
        }
    }

    private void end(boolean skip) {
        if (ended) {
            return;
        }
        ended = true;
        // ended makes a second skip tap a no-op, and removing the handler's callbacks cancels the
        // pending timeout after a skip.
        handler.removeCallbacksAndMessages(null);
        removeView();
        if (listener != null) {
            if (skip) {
                listener.onSplashAdSkip();
            } else {
                listener.onSplashAdTimeOver();
            }
        }
    }
}
