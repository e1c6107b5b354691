/*
 * Full-screen video handle. showFullScreenAd needs an Activity. The InteractionListener hears
 * show, click, video completion and close. When showing fails it receives a code, a non-null
 * message and an extra string instead.
 */
package com.garlaren.ipdsdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public interface IPDFullScreenAd {

    @IPDMethod
    void setInteractionListener(InteractionListener listener);

    /**
     * 展示全屏视频
     * @param activity 所在activity
     */
    @IPDMethod
    void showFullScreenAd(@NonNull Activity activity);

    @IPDClass
    interface InteractionListener {

        @IPDMethod
        void onFullScreenAdShow();

        @IPDMethod
        void onFullScreenAdClick();

        @IPDMethod
        void onFullScreenVideoComplete();

        @IPDMethod
        void onFullScreenAdClose();

        @IPDMethod
        void onFullScreenAdShowError(int code, @NonNull String msg, String extra);
    }
}
