/*
 * Extends the ad data callback with notifications for video status and playback progress.
 */
package com.talmetec.sdk.client;

public interface VideoAdCallback extends AdDataCallback {

    /**
     * 视频状态发生改变
     */
    void onVideoStatus(int status);

    /**
     * 视频进度
     */
    void onVideoProgress(int currentTs);

}
