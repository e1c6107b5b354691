/*
 * Receives a BaiduNativeAd's interaction callbacks from the response it was registered with. An
 * exposure goes to the main thread as an ExposureTask. A click asks the owner's ExposureHelper for
 * a click event and tracks it, then tells the caller when the result says to report, and finally
 * marks the controller clicked.
 */
package com.talmetec.sdk.view.baidunative;

import android.view.View;

import ad.ExposureHelper;
import com.talmetec.sdk.client.AdDataCallback;
import com.talmetec.sdk.common.runtime.MainThreadPoster;
import com.talmetec.sdk.service.report.event.EventBuilder;
import com.talmetec.sdk.view.strategy.ClickTracker;
import com.baidu.mobads.sdk.api.NativeResponse;
import app.log.Logger;

class AdInteractionListener implements NativeResponse.AdInteractionListener {
    final BaiduNativeAd owner;
    final AdDataCallback dataCallback;
    final View view;

    public AdInteractionListener(BaiduNativeAd owner, AdDataCallback dataCallback, View view) {
        this.owner = owner;
        this.dataCallback = dataCallback;
        this.view = view;
    }

    @Override
    public void onADExposed() {
        MainThreadPoster.post(new ExposureTask(this));
    }

    @Override
    public void onADExposureFailed(int i) {
    }

    @Override
    public void onAdClick() {
        // The renderer passed here is the one from the owner's last applyToActivity; buildClick
        // decides whether there is anything to track.
        ExposureHelper.Result result = BaiduNativeAd.getAdController(owner).buildClick(BaiduNativeAd.getRenderer(owner));
        // An empty result ends the click here, so there is no tracking, no callback and no
        // onClicked.
        if (result.isEmpty()) {
            Logger.log("BDNATIVEADVIMPL", "adResponse is null");
            return;
        }
        // ClickTracker runs before the event is tracked and before the caller hears of the click.
        ClickTracker.track(BaiduNativeAd.getRenderer(owner));
        ((EventBuilder) result.value).track();
        if (result.report) {
            dataCallback.onADClicked();
        }
        BaiduNativeAd.getAdController(owner).onClicked(BaiduNativeAd.getRenderer(owner));

    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void onADStatusChanged() {
    }
}
