/*
 * One-method listener, fired when the reward condition is met; IPDNewsAd takes it through
 * setRewardListener.
 */
package com.garlaren.ipdsdk.ad;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public interface IPDRewardListener {

    /**
     * 达到奖励条件
     */
    @IPDMethod
    void onAdReward();
}
