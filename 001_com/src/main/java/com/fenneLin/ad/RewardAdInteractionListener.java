/*
 * Host callbacks for a reward video's show, click, video completion, reward, close and error
 * events.
 */
package com.fenneLin.ad;

/**
 * 激励视频展示过程的回调
 */
public interface RewardAdInteractionListener {

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onRewardVerify();

    void onAdClose();

    void onAdError();
}
