/*
 * Contract for a self-rendered feed ad: the media reads its text, image, icon and video urls,
 * builds its own layout, then registers the container and the click views to receive show and
 * click callbacks.
 */
package com.garlaren.dsp.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自渲染信息流：媒体取素材自己布局，再登记容器和可点击的 View。
 */
public interface DspNativeAd {

    String getTitle();

    String getDesc();

    String getImageUrl();

    String getIconUrl();

    String getVideoUrl();

    /** 点击后下载应用 */
    boolean isAppAd();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, InteractionListener listener);

    void destroy();

    interface InteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
