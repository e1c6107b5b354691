package com.talmetec.sdk.client.video;

/**
 * 激励视频回调：加载完成（AdPresenter）与视频缓存完成
 */
public interface VideoAdListener2 extends VideoAdListener, VideoAdLoadedListener {

    void onVideoCached();
}
