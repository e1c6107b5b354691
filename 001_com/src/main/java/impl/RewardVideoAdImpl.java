package impl;

import android.app.Activity;

import com.garlaren.dsp.ad.DspRewardVideoAd;

import java.util.Map;

import data.AdData;
import reward.RewardController;

/**
 * 激励视频：showAd 打开 RewardActivity，播放事件经 RewardController 回到媒体的监听。
 */
public class RewardVideoAdImpl extends BaseAdImpl implements DspRewardVideoAd {

    private InteractionListener listener;

    public RewardVideoAdImpl(AdData adData) {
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
        String state = adData.rewardName != null && adData.rewardAmount > 0
                ? "观看" + adData.rewardThreshold + "秒可获得" + adData.rewardAmount + adData.rewardName
                : "观看" + adData.rewardThreshold + "秒可获得奖励";
        RewardController.show(activity, new RewardController(adData, true, new RewardController.Events() {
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
                if (listener != null) {
                    listener.onReward(info);
                }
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
        }), true, state);
    }
}
