/*
 * Adds onAdLoaded to the banner callbacks, handing over an AdPresenter instead of a finished
 * display.
 */
package com.talmetec.sdk.client.banner;

import com.talmetec.sdk.client.AdPresenter;

/**
 * 横幅广告回调，加载完成时拿到 AdPresenter，由调用方决定展示到哪个容器
 */
public interface ExtendedBannerAdListener extends BannerAdListener {

    void onAdLoaded(AdPresenter adPresenter);
}
