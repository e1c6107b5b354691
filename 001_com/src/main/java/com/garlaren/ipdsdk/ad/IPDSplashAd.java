/*
 * Splash ad handle. showSplashAd places the ad in a media container. The InteractionListener hears
 * show and click. The ad ends either by the user skipping it or by its time running out, and each
 * has its own callback. A failed show passes a code, a non-null message and an extra.
 */
package com.garlaren.ipdsdk.ad;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public interface IPDSplashAd {

    @IPDMethod
    void setInteractionListener(InteractionListener listener);

    /**
     * 在容器内展示开屏广告
     * @param container 容器
     */
    @IPDMethod
    void showSplashAd(@NonNull ViewGroup container);

    @IPDClass
    interface InteractionListener {

        @IPDMethod
        void onSplashAdShow();

        @IPDMethod
        void onSplashAdClick();

        @IPDMethod
        void onSplashAdSkip();

        @IPDMethod
        void onSplashAdTimeOver();

        @IPDMethod
        void onSplashAdShowError(int code, @NonNull String msg, String extra);
    }
}
