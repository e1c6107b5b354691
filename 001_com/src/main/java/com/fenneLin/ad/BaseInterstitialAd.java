/*
 * Base class for interstitial ads. It keeps the slot and the interaction listener the host sets,
 * while subclasses load the ad with an activity and report to the host's InterstitialAdListener.
 */
package com.fenneLin.ad;

import android.app.Activity;

import com.fenneLin.YmInterstitialAd;
import com.fenneLin.YmLoadManager;

/**
 * 插屏广告的公共部分
 */
public abstract class BaseInterstitialAd implements YmInterstitialAd {

    public AdSlot slot;
    /**
     * Stored exactly as given, including null; it stays null until the host sets a listener.
     */
    public InterstitialAdInteractionListener interactionListener;

    public BaseInterstitialAd(AdSlot slot) {
        this.slot = slot;
    }

    public abstract void loadAd(Activity activity, YmLoadManager.InterstitialAdListener loadListener);

    @Override
    public void setInterstitialAdInteractionListener(InterstitialAdInteractionListener listener) {
        this.interactionListener = listener;
    }
}
