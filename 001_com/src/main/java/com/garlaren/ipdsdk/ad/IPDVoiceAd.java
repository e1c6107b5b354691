/*
 * Voice red packet page handle, keyed by its slot id. showAd opens the page from an Activity. The
 * InteractionListener hears the reward as a non-null info string and the page closing.
 */
package com.garlaren.ipdsdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public interface IPDVoiceAd {

    @IPDMethod
    String getPosId();

    @IPDMethod
    void setInteractionListener(InteractionListener listener);

    /**
     * 打开语音红包页
     * @param activity 所在activity
     */
    @IPDMethod
    void showAd(@NonNull Activity activity);

    @IPDClass
    interface InteractionListener {

        /**
         * @param rewardInfo 奖励信息
         */
        @IPDMethod
        void onVoiceAdReward(@NonNull String rewardInfo);

        @IPDMethod
        void onVoiceAdClose();
    }
}
