/*
 * Listener type that adds an ad error callback to the method-less BaseAdListener.
 */
package com.talmetec.sdk.client;

public interface AdErrorListener extends BaseAdListener {
    void onAdError(AdError adError);
}
