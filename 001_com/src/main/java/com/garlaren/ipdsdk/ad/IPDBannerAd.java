/*
 * Banner ad handle. The media can set an InteractionListener to hear show, click and close.
 * showBannerAd puts the banner in a container the media owns, and destroy ends the ad. Every type
 * and method is marked so its name stays unchanged.
 */
package com.garlaren.ipdsdk.ad;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public interface IPDBannerAd {

    @IPDMethod
    void setInteractionListener(InteractionListener listener);

    /**
     * 在容器内展示Banner
     * @param container 容器
     */
    @IPDMethod
    void showBannerAd(@NonNull ViewGroup container);

    @IPDMethod
    void destroy();

    @IPDClass
    interface InteractionListener {

        @IPDMethod
        void onBannerAdShow();

        @IPDMethod
        void onBannerAdClick();

        @IPDMethod
        void onBannerAdClose();
    }
}
