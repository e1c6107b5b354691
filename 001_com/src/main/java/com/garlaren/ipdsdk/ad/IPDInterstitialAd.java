/*
 * Interstitial ad handle. showInterstitialAd needs an Activity, and dismiss closes the ad from
 * code. The InteractionListener hears show, click and close. When showing fails, it receives a
 * code, a non-null message and an extra string instead.
 */
package com.garlaren.ipdsdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public interface IPDInterstitialAd {

    @IPDMethod
    void setInteractionListener(InteractionListener listener);

    /**
     * 展示插屏广告
     * @param activity 所在activity
     */
    @IPDMethod
    void showInterstitialAd(@NonNull Activity activity);

    @IPDMethod
    void dismiss();

    @IPDClass
    interface InteractionListener {

        @IPDMethod
        void onInterstitialAdShow();

        @IPDMethod
        void onInterstitialAdClick();

        @IPDMethod
        void onInterstitialAdClose();

        @IPDMethod
        void onInterstitialAdShowError(int code, @NonNull String msg, String extra);
    }
}
