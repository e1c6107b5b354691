/*
 * Opens an ad's pageUrl in the SDK web activity, after first registering itself as
 * ResultDispatcher's single listener so that results from that page come back to this ad. onResult
 * sorts the results by code into onReward, onEvent and onClose, and subclasses turn these into
 * calls on their own listener type L. A listener must be set before results arrive, because
 * results that arrive with no listener are dropped.
 */
package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;

import com.garlaren.ipdsdk.internal.activity.ActivityLauncher;
import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.result.ResultDispatcher;

import java.util.Map;

/**
 * Common part of the ads shown as a served web page (H5 page, content, voice): showing one opens the
 * page, whose JS bridge reports rewards and events through {@link ResultDispatcher}; closing the
 * page ends it. Each ad hands the results to its own listener.
 */
abstract class WebPageAd<L> implements ResultDispatcher.ResultListener {

    protected final AdContext adContext;
    protected L listener;

    WebPageAd(AdContext adContext) {
        this.adContext = adContext;
    }

    public void setInteractionListener(L listener) {
        this.listener = listener;
    }

    protected void openPage(Activity activity) {
        // Registered before the activity starts, so an early result from the page is not delivered
        // to the previous ad.
        ResultDispatcher.getInstance().setListener(this);
        ActivityLauncher.startWebActivity(activity, adContext.config.optString("pageUrl"), adContext.adKey,
                SdkConfig.getInstance().getAppId(), adContext.config.optString("appKey"), "Theme.AppCompat.Light.DarkActionBar");
    }

    /** 页面发放奖励 */
    protected abstract void onReward(String rewardInfo);

    /** 页面事件 */
    protected void onEvent(String eventName, String msg, Map<String, Object> data) {
    }

    /** 页面关闭 */
    protected abstract void onClose();

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, Object data) {
        if (listener == null) {
            return;
        }
        if (code == ResultDispatcher.CODE_REWARD) {
            onReward(String.valueOf(data));
        } else if (code == ResultDispatcher.CODE_EVENT) {
            // CODE_EVENT data must be a three-element array of name, description and Map; any
            // other shape throws here with a ClassCastException or an
            // ArrayIndexOutOfBoundsException.
            Object[] event = (Object[]) data;
            onEvent(String.valueOf(event[0]), (String) event[1], (Map<String, Object>) event[2]);
        } else if (code == ResultDispatcher.CODE_CLOSE) {
            onClose();
        }
    }
}
