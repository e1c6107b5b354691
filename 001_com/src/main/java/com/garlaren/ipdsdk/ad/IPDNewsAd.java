/*
 * News page handle that shows either full screen from an Activity or inside a media container. Its
 * ShowListener hears a successful show, a failed show with code, message and extra, and changes to
 * the page title. A separate IPDRewardListener hears when the reward condition is met. The media
 * also passes in back presses and the page's pause, resume and destroy.
 */
package com.garlaren.ipdsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public interface IPDNewsAd {

    @IPDMethod
    String getPosId();

    @IPDMethod
    void setRewardListener(@NonNull IPDRewardListener listener);

    /**
     * @return 页面是否处理了返回键
     */
    @IPDMethod
    boolean onBackPressed();

    @IPDMethod
    void setShowListener(@NonNull ShowListener listener);

    /**
     * These names mirror the Activity lifecycle callbacks, for the media to call from its own
     * page's matching callbacks.
     */
    @IPDMethod
    void onDestroy();

    @IPDMethod
    void onPause();

    @IPDMethod
    void onResume();

    /**
     * 全屏打开资讯页
     * @param activity 所在activity
     */
    @IPDMethod
    void showAd(@NonNull Activity activity);

    /**
     * 在容器内展示资讯页
     * @param container 容器
     */
    @IPDMethod
    void showAd(@NonNull ViewGroup container);

    @IPDClass
    interface ShowListener {

        @IPDMethod
        void onNewsAdShow();

        /**
         * @param code 错误码
         * @param msg 错误描述
         * @param extra 额外补充信息
         */
        @IPDMethod
        void onNewsAdShowError(int code, @NonNull String msg, String extra);

        /**
         * @param title 页面标题
         */
        @IPDMethod
        void onNewsAdTitleChanged(String title);
    }
}
