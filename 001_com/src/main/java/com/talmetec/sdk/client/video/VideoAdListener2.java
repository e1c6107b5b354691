/*
 * Combines the video callbacks with onAdLoaded from VideoAdLoadedListener and adds onVideoCached.
 */
package com.talmetec.sdk.client.video;

import android.app.Activity;
import android.view.View;

/**
 * 激励视频回调：加载完成（AdPresenter）与视频缓存完成
 */
public interface VideoAdListener2 extends VideoAdListener, VideoAdLoadedListener {

    void onVideoCached();

    /**
     * 自定义的跳过按钮，null 用默认的
     */
    default View getSkipView(Activity activity) {
        return null;
    }
}
