/*
 * Empty AdLoadListener, so subclasses override only the callback they need.
 */
package com.talmetec.sdk.client;

public class AdLoadListenerAdapter implements AdLoadListener {
    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed(AdError adError) {

    }
}
