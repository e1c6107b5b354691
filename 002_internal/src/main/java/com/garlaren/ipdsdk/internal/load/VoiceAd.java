package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDVoiceAd;
import com.garlaren.ipdsdk.internal.activity.ActivityLauncher;
import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.result.ResultDispatcher;

/**
 * A loaded voice ad: showing it opens the served page, whose JS bridge reports the reward through
 * {@link ResultDispatcher}; closing the page ends it.
 */
public class VoiceAd implements IPDVoiceAd, ResultDispatcher.ResultListener {

    private final String posId;
    private final AdContext adContext;
    private InteractionListener listener;

    public VoiceAd(String posId, AdContext adContext) {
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
    public void onResult(int code, Object data) {
        if (listener == null) {
            return;
        }
        if (code == ResultDispatcher.CODE_REWARD) {
            listener.onVoiceAdReward(String.valueOf(data));
        } else if (code == ResultDispatcher.CODE_CLOSE) {
            listener.onVoiceAdClose();
        }
    }
}
