/*
 * Stand-in for the wapsdk content SDK's entry (not served): opens its full-screen content page.
 */
package cn.sealh.wapsdk;

import android.app.Activity;
import android.content.Intent;

import cn.sealh.wapsdk.listener.WapRewardListener;

public class WapManager {

    private static WapManager instance;

    WapRewardListener rewardListener;

    public static synchronized WapManager getInstance() {
        if (instance == null) {
            instance = new WapManager();
        }
        return instance;
    }

    /** 打开全屏内容页 */
    public void openWebView(Activity activity, String userId, String key, WapRewardListener listener) {
        rewardListener = listener;
        Intent intent = new Intent(activity, WapActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }

    /** 释放内容页的监听 */
    public static synchronized void detach() {
        if (instance != null) {
            instance.rewardListener = null;
        }
    }
}
