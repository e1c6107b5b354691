/*
 * A single callback that receives the loaded video ad's AdPresenter.
 */
package com.talmetec.sdk.client.video;

import com.talmetec.sdk.client.AdPresenter;

/**
 * 视频广告加载完成时拿到可展示的 AdPresenter
 */
public interface VideoAdLoadedListener {

    void onAdLoaded(AdPresenter adPresenter);
}
