/*
 * Builds intents for the one proxy activity and tells it which delegate to run. Extra "TA" carries
 * the delegate class name, extra "TB" carries the theme name, and the delegate's own arguments
 * travel under the short keys "a" to "e". The reward path also hands its listener to
 * RewardActivityDelegate through a static list before starting, and the delegate reads it in
 * onCreateContent.
 */
package com.garlaren.ipdsdk.internal.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.garlaren.ipdsdk.internal.reward.RewardListener;
import com.garlaren.ipdsdk.open.act.IPDProxyActivity;

/**
 * Starts the proxy activity; extra "TA" names the delegate class, "TB" the theme.
 */

public class ActivityLauncher {

    public static void startVideoActivity(Activity ctx, Bundle extras) {
        Intent target = new Intent(ctx, IPDProxyActivity.class);
        // The caller's extras are copied first, so any "TA" or "TB" in them is overwritten by the
        // two lines below.
        target.putExtras(extras);
        target.putExtra("TA", VideoActivityDelegate.class.getName());
        target.putExtra("TB", "Theme.AppCompat.NoActionBar");
        ctx.startActivity(target);
    }

    public static void startWebActivity(Activity ctx, String url, String channelId, String appId, String appKey, String theme) {
        Intent target = new Intent(ctx, IPDProxyActivity.class);
        Bundle data = new Bundle();
        data.putString("a", url);
        data.putString("b", channelId);
        data.putString("c", appId);
        data.putString("d", appKey);
        target.putExtras(data);

        // The Intent constructor above already set the component, so this test always passes and
        // "TA" is always added.
        if (target.getComponent() != null) {
            target.putExtra("TA", WebActivityDelegate.class.getName());
        }
        // Sets the same component the constructor already set.
        target.setComponent(new ComponentName(ctx, IPDProxyActivity.class));

        // theme may be null, and VideoActivityDelegate passes null here.
        target.putExtra("TB", theme);
        ctx.startActivity(target);
    }

    public static void startRewardActivity(Activity ctx, String channelId, int channelType, String userName, int userType, int direction, RewardListener rewardListener) {
        // Must run before startActivity. It replaces any earlier listener, so only the latest
        // caller's listener is delivered.
        RewardActivityDelegate.addRewardListener(rewardListener);
        Intent target = new Intent(ctx, IPDProxyActivity.class);
        // Keys "a" to "e" match the ones RewardActivityDelegate reads, with the same value types.
        target.putExtra("a", channelId);
        target.putExtra("b", channelType);
        target.putExtra("c", userName);
        target.putExtra("d", userType);
        target.putExtra("e", direction);
        target.putExtra("TA", RewardActivityDelegate.class.getName());
        target.putExtra("TB", "Theme.AppCompat.NoActionBar");
        ctx.startActivity(target);
    }

}
