/*
 * Adds reward reporting to AdBase. reportReward sends a form with the ad context's adKey as
 * requestId, plus the stored posId, userId and adType. It POSTs that form on a new thread through
 * the shared helper in AdLoadManagerImpl.
 */
package com.garlaren.ipdsdk.internal.base;

import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.internal.load.AdLoadManagerImpl;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.util.Logger;
import com.garlaren.ipdsdk.request.IPDBaseAdRequest;

/**
 * A loaded ad that can earn its user a reward; the reward is reported to the ad server
 * (api/ipd/ad/reward) off the main thread.
 */
public class BaseAd extends AdBase {

    public BaseAd(IPDBaseAdRequest request, int adType) {
        super(request, adType);
    }

    public void reportReward(final AdContext adContext) {
        final String server = SdkConfig.getInstance().getServerUrl();
        // With no server configured, the reward is not reported and the caller is not told.
        if (server == null) {
            return;
        }
        // A new named thread runs each report, and the caller returns at once without any result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String form = "requestId=" + AdLoadManagerImpl.enc(adContext.adKey)
                            + "&posId=" + AdLoadManagerImpl.enc(posId)
                            + "&userId=" + AdLoadManagerImpl.enc(userId)
                            + "&adType=" + adType;
                    // Only the answer body is logged; neither its status nor its content is
                    // checked here.
                    Logger.debug(Logger.TAG, "reportReward " + AdLoadManagerImpl.post(server + "api/ipd/ad/reward", form));
                } catch (Throwable e) {
                    // Any failure, from encoding or from the network, is logged and dropped.
                    Logger.exception(e);
                }
            }
        }, "ipd-reward").start();
    }
}
