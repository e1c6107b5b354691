/*
 * Content page handle, keyed by its slot id. showAd opens the page from an Activity. The
 * InteractionListener hears the page closing, named page events with an optional message and a
 * non-null data map, and reward info as a string. The IPD annotations keep all these names
 * unchanged.
 */
package com.garlaren.ipdsdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

import java.util.Map;

@IPDClass
public interface IPDContentAd {

    @IPDMethod
    String getPosId();

    @IPDMethod
    void setInteractionListener(InteractionListener listener);

    /**
     * 打开内容页
     * @param activity 所在activity
     */
    @IPDMethod
    void showAd(@NonNull Activity activity);

    @IPDClass
    interface InteractionListener {

        @IPDMethod
        void onContentPageClose();

        /**
         * 内容页事件
         * @param eventName 事件名
         * @param msg 事件描述
         * @param data 事件数据
         */
        @IPDMethod
        void onContentEvent(@NonNull String eventName, @Nullable String msg, @NonNull Map<String, Object> data);

        /**
         * @param rewardInfo 奖励信息
         */
        @IPDMethod
        void onContentReward(@NonNull String rewardInfo);
    }
}
