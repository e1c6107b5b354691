/*
 * Forwards ad click, exposure and error events to a wrapped listener. A subclass can run
 * beforeClick or beforeExpose just before the matching event goes out, while errors pass straight
 * through with no hook.
 */
package com.talmetec.sdk.client;

public abstract class AdEventForwarder implements AdDataCallback {

    private com.talmetec.sdk.client.data.AdDataListener delegate;

    public AdEventForwarder(com.talmetec.sdk.client.data.AdDataListener delegate) {
        this.delegate = delegate;
    }
    public abstract void beforeClick();

    public abstract void beforeExpose();

    @Override
    public void onADClicked() {
        beforeClick();
        delegate.onADClicked();
    }

    @Override
    public void onADExposed() {
        beforeExpose();
        delegate.onADExposed();
    }

    @Override
    public void onAdError(AdError adError) {
        delegate.onAdError(adError);
    }

}
