/*
 * Runs on the main thread after an exposure. It gets an exposure event from the owner's
 * ExposureHelper and tracks it, tells the caller when the result says to report, then rebuilds the
 * renderer for the exposed view. Last, it marks the controller exposed.
 */
package com.talmetec.sdk.view.baidunative;

import ad.ExposureHelper;
import com.talmetec.sdk.service.report.event.EventBuilder;
import app.log.Logger;

class ExposureTask implements Runnable {
    final AdInteractionListener listener;

    public ExposureTask(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ExposureHelper.Result result = BaiduNativeAd.getAdController(listener.owner).buildExposure();
        if (result.isEmpty()) {
            Logger.log("BDNATIVEADVIMPL", "adResponse is null");
            return;
        }
        ((EventBuilder) result.value).track();
        if (result.report) {
            listener.dataCallback.onADExposed();
        }
        BaiduNativeAd.applyView(listener.owner, listener.view, (false));
        BaiduNativeAd.getAdController(listener.owner).onExposed();

    }
}
