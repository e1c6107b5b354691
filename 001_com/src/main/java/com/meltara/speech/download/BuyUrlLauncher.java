// PLACEHOLDER owned by experience
package com.meltara.speech.download;

import android.content.Context;

import java.util.List;

/**
 * 打开商品的购买地址（由 experience 实现）。
 */
public class BuyUrlLauncher {

    public static void launch(Context context, String logId, int buyUrlType, String buyUrl, List<String> packageNames, String unInstallTips) {
    }
}
