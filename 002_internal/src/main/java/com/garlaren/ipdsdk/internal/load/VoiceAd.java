/*
 * Voice ad that opens the served pageUrl through WebPageAd when shown, and turns the page's reward
 * and close results into calls on the IPDVoiceAd listener. Page events go to WebPageAd's empty
 * handler.
 */
package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDVoiceAd;
import com.garlaren.ipdsdk.internal.model.AdContext;

/**
 * A loaded voice ad, shown as a web page that reports the reward.
 */
public class VoiceAd extends WebPageAd<IPDVoiceAd.InteractionListener> implements IPDVoiceAd {

    /**
     * Kept only so that getPosId can return it.
     */
    private final String posId;

    public VoiceAd(String posId, AdContext adContext) {
        super(adContext);
        this.posId = posId;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public void showAd(@NonNull Activity activity) {
        openPage(activity);
    }

    @Override
    protected void onReward(String rewardInfo) {
        listener.onVoiceAdReward(rewardInfo);
    }

    @Override
    protected void onClose() {
        listener.onVoiceAdClose();
    }
}
