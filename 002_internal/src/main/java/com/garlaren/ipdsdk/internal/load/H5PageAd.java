package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDH5Page;
import com.garlaren.ipdsdk.internal.activity.ActivityLauncher;
import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.result.ResultDispatcher;

import java.util.Map;

/**
 * A loaded H5 page: showing it opens the web page, whose JS bridge reports rewards and events
 * through {@link ResultDispatcher}; closing the page ends it.
 */
public class H5PageAd implements IPDH5Page, ResultDispatcher.ResultListener {

    private final AdContext adContext;
    private InteractionListener listener;

    public H5PageAd(AdContext adContext) {
        this.adContext = adContext;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(@NonNull Activity activity) {
        ResultDispatcher.getInstance().setListener(this);
        ActivityLauncher.startWebActivity(activity, adContext.config.optString("pageUrl"), adContext.adKey,
                SdkConfig.getInstance().getAppId(), adContext.config.optString("appKey"), "Theme.AppCompat.Light.DarkActionBar");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, Object data) {
        if (listener == null) {
            return;
        }
        if (code == ResultDispatcher.CODE_REWARD) {
            listener.onReward(String.valueOf(data));
        } else if (code == ResultDispatcher.CODE_EVENT) {
            Object[] event = (Object[]) data;
            listener.onEvent(String.valueOf(event[0]), (String) event[1], (Map<String, Object>) event[2]);
        } else if (code == ResultDispatcher.CODE_CLOSE) {
            listener.onPageClose();
        }
    }
}
