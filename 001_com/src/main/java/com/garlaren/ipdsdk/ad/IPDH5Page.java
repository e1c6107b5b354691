/*
 * H5 page handle. show opens the page from an Activity. The InteractionListener hears the page
 * closing, named events with an optional message and a non-null data map, and reward info as a
 * string. It mirrors IPDContentAd, except that this handle exposes no slot id getter.
 */
package com.garlaren.ipdsdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

import java.util.Map;

@IPDClass
public interface IPDH5Page {

    @IPDMethod
    void setInteractionListener(InteractionListener listener);

    /**
     * 打开H5页面
     * @param activity 所在activity
     */
    @IPDMethod
    void show(@NonNull Activity activity);

    @IPDClass
    interface InteractionListener {

        @IPDMethod
        void onPageClose();

        /**
         * 页面事件
         * @param eventName 事件名
         * @param msg 事件描述
         * @param data 事件数据
         */
        @IPDMethod
        void onEvent(@NonNull String eventName, @Nullable String msg, @NonNull Map<String, Object> data);

        /**
         * @param rewardInfo 奖励信息
         */
        @IPDMethod
        void onReward(@NonNull String rewardInfo);
    }
}
