package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDContentAd;
import com.garlaren.ipdsdk.internal.activity.ActivityLauncher;
import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.result.ResultDispatcher;

import java.util.Map;

/**
 * A loaded content page (content, horizontal, feed, horizontal news): showing it opens the served
 * content page, whose JS bridge reports rewards and events through {@link ResultDispatcher}.
 */
public class ContentAd implements IPDContentAd, ResultDispatcher.ResultListener {

    private final String posId;
    private final AdContext adContext;
    private InteractionListener listener;

    public ContentAd(String posId, AdContext adContext) {
        this.posId = posId;
        this.adContext = adContext;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(@NonNull Activity activity) {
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
            listener.onContentReward(String.valueOf(data));
        } else if (code == ResultDispatcher.CODE_EVENT) {
            Object[] event = (Object[]) data;
            listener.onContentEvent(String.valueOf(event[0]), (String) event[1], (Map<String, Object>) event[2]);
        } else if (code == ResultDispatcher.CODE_CLOSE) {
            listener.onContentPageClose();
        }
    }
}
