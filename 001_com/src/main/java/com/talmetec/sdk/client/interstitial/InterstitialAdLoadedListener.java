/*
 * Adds onAdLoaded to the interstitial callbacks, handing over an AdPresenter to show later.
 */
package com.talmetec.sdk.client.interstitial;

import com.talmetec.sdk.client.AdPresenter;

/**
 * 插屏广告回调，加载完成时拿到可展示的 AdPresenter
 */
public interface InterstitialAdLoadedListener extends InterstitialAdListener {

    void onAdLoaded(AdPresenter adPresenter);
}
