/*
 * Contract for a feed native ad whose title, description, icon and image the host lays out itself.
 * bindView connects the host's container and click views to the ad and passes show, click and
 * error events to the listener, and bindMediaView supplies a view that holds the video.
 */
package com.fenneLin;

import android.app.Activity;
import android.view.View;

import com.fenneLin.views.YmMediaAdView;

import java.util.List;

/**
 * 信息流原生广告：素材由调用方的视图展示，bindView 之后回调曝光与点击
 */
public interface YmFeedListNativeAd {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    int getAdPatternType();

    boolean isAppAd();

    boolean isVideoAd();

    boolean isAdEnable();

    View bindView(View container, List<View> clickViews, FeedListNativeAdInteractionListener listener);

    void bindMediaView(YmMediaAdView ymMediaAdView);

    void attach(Activity activity);

    void resume();

    void destroy();

    interface FeedListNativeAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdError();
    }
}
