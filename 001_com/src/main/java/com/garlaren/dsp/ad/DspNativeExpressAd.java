/*
 * Contract for a template feed ad that the SDK renders into a view; the listener receives the
 * render result along with show, click and close events.
 */
package com.garlaren.dsp.ad;

import android.content.Context;
import android.view.View;

/**
 * 模板信息流：SDK 渲染好 View 交给媒体。
 */
public interface DspNativeExpressAd {

    void setInteractionListener(InteractionListener listener);

    /** 渲染结果从 onRenderSuccess / onRenderFail 返回 */
    void render(Context context);

    View getExpressView();

    void destroy();

    interface InteractionListener {
        void onRenderSuccess(View view);

        void onRenderFail(int code, String message);

        void onAdShow();

        void onAdClick();

        /** 用户点了关闭 */
        void onAdClose();
    }
}
