/*
 * Opens a loaded H5 page through openPage and forwards the page's reward, event and close
 * callbacks to the IPDH5Page listener, with no null check on the listener.
 */
package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDH5Page;
import com.garlaren.ipdsdk.internal.model.AdContext;

import java.util.Map;

/**
 * A loaded H5 page, shown as a web page.
 */
public class H5PageAd extends WebPageAd<IPDH5Page.InteractionListener> implements IPDH5Page {

    public H5PageAd(AdContext adContext) {
        super(adContext);
    }

    @Override
    public void show(@NonNull Activity activity) {
        openPage(activity);
    }

    @Override
    protected void onReward(String rewardInfo) {
        // Reward info is passed through as received; nothing here parses it.
        listener.onReward(rewardInfo);
    }

    @Override
    protected void onEvent(String eventName, String msg, Map<String, Object> data) {
        listener.onEvent(eventName, msg, data);
    }

    @Override
    protected void onClose() {
        listener.onPageClose();
    }
}
