/*
 * An enum of ad formats. AdRequest.prepare stores one for each load call.
 */
package com.talmetec.sdk.client;

/**
 * 广告类型（请求按类型选择处理器）
 */
public enum AdListener {
    SPLASH,
    INFORMATION_FLOW,
    INTERSTITIAL,
    BANNER,
    REWARD_VIDEO,
    REWARD_VIDEO_DOWNLOAD,
    FULL_SCREEN_VIDEO
}
