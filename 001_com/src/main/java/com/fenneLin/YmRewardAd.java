/*
 * Contract for a loaded reward video ad: set its listener, show it on an activity, and destroy it
 * when done.
 */
package com.fenneLin;

import android.app.Activity;

import com.fenneLin.ad.RewardAdInteractionListener;

/**
 * 激励视频广告
 */
public interface YmRewardAd {

    void show(Activity activity);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    boolean isAdEnable();

    void destroy();
}
