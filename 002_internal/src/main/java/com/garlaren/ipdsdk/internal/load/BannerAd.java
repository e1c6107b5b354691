/*
 * Shows a banner view in a media-supplied container and routes its close, show and click events to
 * the media's InteractionListener. destroy() removes the view and drops adView.
 */
package com.garlaren.ipdsdk.internal.load;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDBannerAd;
import com.garlaren.ipdsdk.internal.model.AdContext;

/**
 * A loaded banner: shown in the media's container until closed or destroyed.
 */
public class BannerAd extends ViewAd implements IPDBannerAd {

    private InteractionListener listener;

    public BannerAd(AdContext adContext) {
        super(adContext);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showBannerAd(@NonNull ViewGroup container) {
        // The previous view is removed and the container is emptied first, so a repeated call
        // replaces the banner instead of stacking a second one.
        removeView();
        container.removeAllViews();
        container.addView(buildView(container.getContext(), "关闭", () -> {
            removeView();
            if (listener != null) {
                listener.onBannerAdClose();
            }
        }));
        whenShown(adView, () -> {
            if (listener != null) {
                listener.onBannerAdShow();
            }
        });
    }

    @Override
    public void destroy() {
        removeView();
        adView = null;
    }

    @Override
    protected void onClick() {
        if (listener != null) {
            listener.onBannerAdClick();
        }
    }
}
