/*
 * A read-only view of one ad's material and state. The defaults make isRecycled false and isLoaded
 * true, so an implementation that overrides neither is available whenever isValid holds.
 * isAvailable combines validity with not being recycled.
 */
package com.talmetec.sdk.client.data;

import android.view.View;

import com.talmetec.sdk.client.AdExtras;

import java.util.List;

/**
 * 广告数据：素材与状态
 */
public interface AdData {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    int getAppStatus();

    int getDataSource();

    int getAdPatternType();

    boolean isVideoAd();

    int getVideoDuration();

    int getVideoCurrentPosition();

    AdExtras getExtras();

    boolean isValid();

    boolean recycle();

    default boolean isRecycled() {
        return false;
    }

    default boolean isAvailable() {
        return isValid() && !isRecycled();
    }

    default boolean isActive() {
        return !isRecycled();
    }

    /**
     * 素材是否已加载好（视频广告缓存完成）
     */
    default boolean isLoaded() {
        return true;
    }

    /**
     * Does nothing by default.
     */
    default void bindView(View view) {
    }
}
