/*
 * Exposes the served fields from adContext.config so the media can draw its own layout.
 * registerViewForInteraction then adopts the media's container as adView, wires the click views
 * and sets up the show callback. optString returns an empty string for a missing key, so these
 * getters never return null.
 */
package com.garlaren.ipdsdk.internal.load;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDNativeAd;
import com.garlaren.ipdsdk.internal.model.AdContext;

import java.util.List;

/**
 * A loaded native ad: the media draws it from the served fields and registers its views; a click
 * on one of them opens the landing page.
 */
public class NativeAd extends ViewAd implements IPDNativeAd {

    private InteractionListener listener;

    public NativeAd(AdContext adContext) {
        super(adContext);
    }

    @Override
    public String getTitle() {
        return adContext.config.optString("title");
    }

    @Override
    public String getDesc() {
        return adContext.config.optString("desc");
    }

    @Override
    public String getImageUrl() {
        return adContext.config.optString("imageUrl");
    }

    @Override
    public String getIconUrl() {
        return adContext.config.optString("iconUrl");
    }

    @Override
    public String getVideoUrl() {
        return adContext.config.optString("videoUrl");
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, InteractionListener listener) {
        this.listener = listener;
        adView = container;
        for (View view : clickViews) {
            // Each click first reports onAdClick and then passes the clicked view to openLanding.
            // A listener set earlier is replaced by the one given here.
            view.setOnClickListener(v -> {
                onClick();
                openLanding(v);
            });
        }
        whenShown(container, () -> {
            if (this.listener != null) {
                this.listener.onAdShow();
            }
        });
    }

    @Override
    public void destroy() {
        // destroy only drops references; the click listeners set on the media's views stay
        // attached.
        listener = null;
        adView = null;
    }

    @Override
    protected void onClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
