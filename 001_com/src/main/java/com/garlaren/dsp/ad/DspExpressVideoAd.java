/*
 * Contract for a template video feed ad. render builds the view and reports success or failure to
 * the listener, which also receives show, click, video start and video completion events.
 */
package com.garlaren.dsp.ad;

import android.content.Context;
import android.view.View;

/**
 * 模板视频信息流：SDK 渲染好带视频的 View 交给媒体。
 */
public interface DspExpressVideoAd {

    void setInteractionListener(InteractionListener listener);

    void render(Context context);

    View getExpressView();

    void destroy();

    interface InteractionListener {
        void onRenderSuccess(View view);

        void onRenderFail(int code, String message);

        void onAdShow();

        void onAdClick();

        void onVideoStart();

        void onVideoComplete();
    }
}
