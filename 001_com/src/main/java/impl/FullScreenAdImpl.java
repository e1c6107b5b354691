/*
 * Full-screen video ad that reuses VideoAdImpl's player page with reward mode off and an empty
 * state text, forwarding each playback event to the media's listener when one is set. Reward
 * callbacks are ignored.
 */
package impl;

import android.app.Activity;

import com.garlaren.dsp.ad.DspFullScreenAd;

import java.util.Map;

import data.AdData;

/**
 * 全屏视频：与激励视频同一个播放页，不发奖励。
 */
public class FullScreenAdImpl extends VideoAdImpl implements DspFullScreenAd {

    private InteractionListener listener;

    public FullScreenAdImpl(AdData adData) {
        super(adData);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        // false turns off reward mode, and the state text is empty because there is no reward to
        // describe.
        showVideo(activity, false, "");
    }

    @Override
    public void onShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onReward(Map<String, Object> info) {
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onVideoError(code, message);
        }
    }
}
