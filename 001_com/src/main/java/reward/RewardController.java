/*
 * Tracks one playing video ad. Playback moments come in through onPlay, onClick, onRewardReached,
 * onComplete, onError and onClose; each is reported through EventTracker and passed on to Events.
 * show() puts the controller in a static slot before starting RewardActivity, and release()
 * empties that slot. The played, rewarded, completed and closed flags make their methods run once
 * each, while onClick and onError act on every call.
 */
package reward;

import android.app.Activity;
import android.content.Intent;

import com.garlaren.dsp.open.RewardActivity;

import java.util.HashMap;
import java.util.Map;

import ad.event.EventTracker;
import data.AdData;
import network.RequestDispatcher;
import request.PostRequest;

/**
 * The video ad now playing in RewardActivity: reports its events and hands them to the ad that
 * showed it. One at a time ({@link #getCurrent()}).
 */
public class RewardController {

    public static final int ERROR_SHOWN = 40020;

    /**
     * One at a time: show() replaces it and release() clears it.
     */
    private static RewardController current;

    public final AdData adData;
    /** 激励视频发奖励；全屏视频不发 */
    public final boolean rewardVideo;
    public final Events events;
    public Callback callback;
    public boolean played;
    public boolean rewarded;
    public boolean completed;
    public boolean closed;

    /** 奖励校验结果，显示在播放页 */
    public interface Callback {
        void onResult(String result);
    }

    /** What the ad that showed the video hears. */
    public interface Events {
        void onShow();

        void onClick();

        void onReward(Map<String, Object> info);

        void onComplete();

        void onClose();

        void onError(int code, String message);
    }

    public RewardController(AdData adData, boolean rewardVideo, Events events) {
        this.adData = adData;
        this.rewardVideo = rewardVideo;
        this.events = events;
    }

    public static RewardController getCurrent() {
        return current;
    }

    /** 打开播放页 */
    public static void show(Activity activity, RewardController controller, boolean volume, String state) {
        // Set before startActivity, so it is in place by the time the activity starts. volume and
        // state travel as intent extras.
        current = controller;
        Intent intent = new Intent(activity, RewardActivity.class);
        intent.putExtra("volume", volume);
        intent.putExtra("state", state);
        activity.startActivity(intent);
    }

    public void onPlay() {
        if (played) {
            return;
        }
        played = true;
        // SHOW and then START are reported once, before the ad hears onShow.
        EventTracker.reportEvent(adData, EventTracker.SHOW);
        EventTracker.reportEvent(adData, EventTracker.START);
        events.onShow();
    }

    public void onClick() {
        EventTracker.reportEvent(adData, EventTracker.CLICK);
        events.onClick();
    }

    /** 看满奖励时长：激励视频上报服务端校验，结果经 callback 显示 */
    public void onRewardReached() {
        if (rewarded) {
            return;
        }
        // Set before the full-screen check. A video without a reward therefore passes here once,
        // never reports FINISH and never calls onReward.
        rewarded = true;
        if (!rewardVideo) {
            return;
        }
        // The four entries are put into the map getExtras() returns, which is then sent as the
        // FINISH event.
        Map<String, Object> params = adData.getExtras();
        params.put("event", EventTracker.FINISH);
        params.put("message", EventTracker.FINISH);
        params.put("reward_name", adData.rewardName);
        params.put("reward_amount", adData.rewardAmount);
        RequestDispatcher.post(new PostRequest(params, new RequestDispatcher.ResponseCallback() {
            @Override
            public void onError(int code, String msg, Throwable e) {
                // callback is read when the answer arrives; after release() it is null and the
                // result is dropped.
                if (callback != null) {
                    callback.onResult("奖励校验失败");
                }
            }

            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    try {
                        // Shows the server's message field. A body that is not JSON shows an empty
                        // string.
                        callback.onResult(new org.json.JSONObject(data).optString("message"));
                    } catch (Throwable e) {
                        callback.onResult("");
                    }
                }
            }
        }));
        Map<String, Object> info = new HashMap<>();
        info.put("requestId", adData.requestId);
        info.put("rewardName", adData.rewardName);
        info.put("rewardAmount", adData.rewardAmount);
        // Called at once, without waiting for the server's check.
        events.onReward(info);
    }

    /** 播完（或看满 30 秒）：还没发奖励的激励视频此时发放 */
    public void onComplete() {
        if (completed) {
            return;
        }
        completed = true;
        // Completing before the reward point still grants the reward, and the reward always comes
        // before onComplete.
        onRewardReached();
        EventTracker.reportEvent(adData, EventTracker.COMPLETED);
        events.onComplete();
    }

    public void onError(int code, String message) {
        // Sent as one string: code 1 with message "timeout" becomes "1:timeout".
        EventTracker.postEvent(adData, EventTracker.ERROR, code + ":" + message);
        events.onError(code, message);
    }

    public void onClose() {
        if (closed) {
            return;
        }
        closed = true;
        EventTracker.reportEvent(adData, EventTracker.CLOSE);
        events.onClose();
    }

    public void release() {
        callback = null;
        // Clears the slot only if it still points here, so releasing an older controller leaves a
        // newer one in place.
        if (current == this) {
            current = null;
        }
    }
}
