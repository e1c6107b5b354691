/*
 * Wraps a content page for one position id. showAd() opens it through openPage, and the page's
 * reward, event and close callbacks are passed unchanged to the content listener's matching
 * methods.
 */
package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDContentAd;
import com.garlaren.ipdsdk.internal.model.AdContext;

import java.util.Map;

/**
 * A loaded content page (content, horizontal, feed, horizontal news), shown as a web page.
 */
public class ContentAd extends WebPageAd<IPDContentAd.InteractionListener> implements IPDContentAd {

    private final String posId;

    public ContentAd(String posId, AdContext adContext) {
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
        // These forwarders call listener without a null check, so a listener must be in place
        // before the page reports anything.
        listener.onContentReward(rewardInfo);
    }

    @Override
    protected void onEvent(String eventName, String msg, Map<String, Object> data) {
        listener.onContentEvent(eventName, msg, data);
    }

    @Override
    protected void onClose() {
        listener.onContentPageClose();
    }
}
