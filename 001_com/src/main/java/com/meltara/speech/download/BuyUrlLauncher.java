/*
 * Logs a buy click keyed by logId, then asks the system to open buyUrl. Only when that throws and
 * buyUrlType is 1 does it show unInstallTips and, given a non-empty package list, open the store
 * page of the first package. Other failures end silently.
 */
package com.meltara.speech.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltara.speech.analytics.EventTracker;

import java.util.Collections;
import java.util.List;

import app.voice.input.ToastUtils;

/**
 * 打开商品的购买地址：buyUrlType 1 为应用内链接（deeplink），打不开时提示并去应用市场；其余在浏览器中打开。
 */
public class BuyUrlLauncher {

    public static void launch(Context context, String logId, int buyUrlType, String buyUrl, List<String> packageNames, String unInstallTips) {
        EventTracker.track("goods_buy_click", Collections.singletonMap("logId", logId));
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl));
            // NEW_TASK lets a non-activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            if (buyUrlType == 1) {
                ToastUtils.show(unInstallTips);
                if (packageNames != null && packageNames.size() > 0) {
                    AppStoreLauncher.launch(context, packageNames.get(0));
                }
            }
        }
    }
}
