package impl;

import android.app.Activity;

import com.garlaren.dsp.ad.DspFullScreenAd;

import java.util.Map;

import data.AdData;
import reward.RewardController;

/**
 * 全屏视频：与激励视频同一个播放页，不发奖励。
 */
public class FullScreenAdImpl extends BaseAdImpl implements DspFullScreenAd {

    private InteractionListener listener;

    public FullScreenAdImpl(AdData adData) {
        super(adData, true);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        if (shown) {
            if (listener != null) {
                listener.onVideoError(RewardController.ERROR_SHOWN, "广告已展示过");
            }
            return;
        }
        shown = true;
        RewardController.show(activity, new RewardController(adData, false, new RewardController.Events() {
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
        }), true, "");
    }
}
