/*
 * Reward video handle. showRewardVideo needs an Activity. The InteractionListener hears show,
 * reward verification, video completion, close and click. When showing fails, it receives a code,
 * a non-null message and a nullable extra.
 */
package com.garlaren.ipdsdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

import java.util.Map;

@IPDClass
public interface IPDRewardVideo {

    @IPDMethod
    void setInteractionListener(InteractionListener listener);

    /**
     * 展示激励视频
     * @param activity 所在activity
     */
    @IPDMethod
    void showRewardVideo(@NonNull Activity activity);

    @IPDClass
    interface InteractionListener {

        @IPDMethod
        void onRewardVideoShow();

        /**
         * 奖励发放验证
         * @param rewardInfo 奖励信息
         */
        @IPDMethod
        void onRewardVerify(@Nullable Map<String, Object> rewardInfo);

        @IPDMethod
        void onRewardVideoComplete();

        @IPDMethod
        void onRewardVideoClose();

        @IPDMethod
        void onRewardVideoClick();

        /**
         * @param code 错误码
         * @param msg 错误描述
         * @param extra 额外补充信息
         */
        @IPDMethod
        void onRewardVideoShowError(int code, @NonNull String msg, @Nullable String extra);
    }
}
