/*
 * Handles one-time display for video ads: the first show marks shown and opens RewardController's
 * page with this object receiving the events; later calls only report ERROR_SHOWN through onError.
 */
package impl;

import android.app.Activity;

import data.AdData;
import reward.RewardController;

/**
 * 激励视频与全屏视频共用的部分：同一个播放页（RewardActivity），每条广告只展示一次，
 * 播放事件经 RewardController 回到这里，由各自映射到媒体的监听。
 */
public abstract class VideoAdImpl extends BaseAdImpl implements RewardController.Events {

    protected VideoAdImpl(AdData adData) {
        super(adData, true);
    }

    /** 打开播放页；已展示过时只回调错误 */
    protected void showVideo(Activity activity, boolean rewardVideo, String state) {
        if (shown) {
            onError(RewardController.ERROR_SHOWN, "广告已展示过");
            return;
        }
        shown = true;
        RewardController.show(activity, new RewardController(adData, rewardVideo, this), true, state);
    }
}
