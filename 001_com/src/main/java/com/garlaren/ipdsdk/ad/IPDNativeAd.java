/*
 * Native ad whose views the media renders itself. Title, description, image, icon and video URL
 * come from the getters. registerViewForInteraction then ties the media's container and its
 * clickable views to the ad, and the listener passed there hears shows and clicks. There is no
 * separate listener setter, and destroy ends the ad.
 */
package com.garlaren.ipdsdk.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

import java.util.List;

@IPDClass
public interface IPDNativeAd {

    @IPDMethod
    String getTitle();

    @IPDMethod
    String getDesc();

    @IPDMethod
    String getImageUrl();

    @IPDMethod
    String getIconUrl();

    @IPDMethod
    String getVideoUrl();

    /**
     * 绑定媒体自己渲染的广告视图
     * @param container 广告容器
     * @param clickViews 可点击的视图
     */
    @IPDMethod
    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, InteractionListener listener);

    @IPDMethod
    void destroy();

    @IPDClass
    interface InteractionListener {

        @IPDMethod
        void onAdShow();

        @IPDMethod
        void onAdClick();
    }
}
