/*
 * Wraps the ad SDK's load manager in two helpers, one for a rewarded video and one for an H5 page
 * ad. Each request carries the current user id. The caller's AdCallback gets onLoadResult once the
 * load succeeds or fails. On success the helper attaches an interaction listener and shows the ad
 * in the given activity. It maps SDK events onto onAdReward, and onto onAdClose for the video
 * only.
 */
package com.welrotro.app.cwc.utils;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.ipdsdk.IPD;
import com.garlaren.ipdsdk.ad.IPDH5Page;
import com.garlaren.ipdsdk.ad.IPDRewardVideo;
import com.garlaren.ipdsdk.api.IPDAdLoadManager;
import com.garlaren.ipdsdk.request.IPDH5PageRequest;
import com.garlaren.ipdsdk.request.IPDRewardVideoRequest;

import java.util.Map;

import timber.log.Timber;

public class AdLoader {

    /** 用户id；用户信息还没取过（没打开过“我的”页）时为空 */
    private static String userId() {
        return UserInfoUtils.getUserInfo() == null ? "" : UserInfoUtils.getUserInfo().getUid();
    }

    public static void showRewardVideo(Activity activity, AdCallback callback) {
        // Video sound is turned off for this request.
        IPD.getLoadManager().loadRewardVideo(activity, new IPDRewardVideoRequest.Builder("")
                .userId(userId()) // 用户id
                .videoSoundEnable(false)
                .build(), new IPDAdLoadManager.RewardVideoLoadListener() {
            @Override
            public void onIPDAdLoadFail(int code, String msg, String requestId) {
                // A failed load sends only onLoadResult(false); no onAdClose or onAdReward
                // follows, so callers should not wait for them.
                callback.onLoadResult(false);
                Timber.e("" + code + " " + requestId + "");
            }

            @Override
            public void onIPDAdLoadSuccess(@NonNull String requestId, @NonNull IPDRewardVideo ipdAd) {
                // onLoadResult(true) is sent before the listener is attached and before the ad is
                // shown.
                callback.onLoadResult(true);
                ipdAd.setInteractionListener(new IPDRewardVideo.InteractionListener() {
                    @Override
                    public void onRewardVideoShow() {

                    }

                    @Override
                    public void onRewardVerify(@Nullable Map<String, Object> rewardInfo) {
                        // The reward is reported from the SDK's verify callback; the completion
                        // callback stays empty.
                        callback.onAdReward();
                    }

                    @Override
                    public void onRewardVideoComplete() {

                    }

                    @Override
                    public void onRewardVideoClose() {
                        // Close is reported whether or not a reward was granted.
                        callback.onAdClose();
                    }

                    @Override
                    public void onRewardVideoClick() {

                    }

                    @Override
                    public void onRewardVideoShowError(int code, @NonNull String msg, @Nullable String extra) {

                    }
                });
                ipdAd.showRewardVideo(activity);
            }
        });
    }


    public static void showH5Page(Activity activity, AdCallback callback) {
        IPD.getLoadManager().loadHH5Page(new IPDH5PageRequest.Builder("")
                .userId(userId()) // 用户id
                .build(), new IPDAdLoadManager.H5PageLoadListener() {
            @Override
            public void onIPDAdLoadFail(int code, String msg, String requestId) {
                callback.onLoadResult(false);
                Timber.e("" + code + " " + requestId + "");
            }

            @Override
            public void onIPDAdLoadSuccess(String requestId, IPDH5Page ipdH5Page) {
                callback.onLoadResult(true);
                ipdH5Page.setInteractionListener(new IPDH5Page.InteractionListener() {
                    @Override
                    public void onPageClose() {

                    }

                    @Override
                    public void onEvent(@NonNull String eventName, @Nullable String msg, @NonNull Map<String, Object> data) {
                        // An event counts as a reward only when msg is exactly the empty string; a
                        // null msg does not match.
                        if("".equals(msg)){
                            callback.onAdReward();
                        }
                    }

                    @Override
                    public void onReward(@NonNull String rewardInfo) {
                        Timber.e("" + rewardInfo);
                        callback.onAdReward();
                    }
                });
                ipdH5Page.show(activity);
            }
        });
    }

    /**
     * onLoadResult reports how the load ended; onAdClose and onAdReward report what happens after
     * a successful load and show.
     */
    public interface AdCallback {

        void onLoadResult(boolean isSuccess);

        void onAdClose();

        void onAdReward();
    }

    public interface Dismissible {
        void dismiss();
    }
}
