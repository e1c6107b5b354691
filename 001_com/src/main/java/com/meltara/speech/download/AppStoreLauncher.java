/*
 * Opens an app's store details page through a market URI, doing nothing at all if startActivity
 * throws, e.g. when no app handles the URI.
 */
package com.meltara.speech.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 在应用市场打开应用详情页。
 */
public class AppStoreLauncher {

    public static void launch(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}
