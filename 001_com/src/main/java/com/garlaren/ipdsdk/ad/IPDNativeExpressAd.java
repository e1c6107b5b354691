/*
 * Template ad handle. render reports through the InteractionListener: success passes the rendered
 * View, and failure passes a code and a message. The same listener then hears show, click and
 * close. getExpressView gives the view, and destroy ends the ad.
 */
package com.garlaren.ipdsdk.ad;

import android.view.View;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public interface IPDNativeExpressAd {

    @IPDMethod
    void setInteractionListener(InteractionListener listener);

    /**
     * 渲染模板，结果回调 onRenderSuccess / onRenderFail
     */
    @IPDMethod
    void render();

    @IPDMethod
    View getExpressView();

    @IPDMethod
    void destroy();

    @IPDClass
    interface InteractionListener {

        @IPDMethod
        void onRenderSuccess(@NonNull View view);

        @IPDMethod
        void onRenderFail(int code, @NonNull String msg);

        @IPDMethod
        void onAdShow();

        @IPDMethod
        void onAdClick();

        @IPDMethod
        void onAdClose();
    }
}
