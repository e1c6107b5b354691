/*
 * Starts the ad SDK at most once per process, with the app's package name as the app id and debug
 * mode on.
 */
package com.fenneLin.ad;

import android.content.Context;

import com.talmetec.sdk.client.AdRequest;

public class AdSdkInitializer {
    private static boolean initialized;

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        com.talmetec.sdk.config.AdSdkConfig config = new com.talmetec.sdk.config.AdSdkConfig.Builder()
                .setAppId(context.getPackageName()) //应用包名
                .setDebugMode(true)
                .build();
        AdRequest.init(context.getApplicationContext(), config);
        // Set only after init returns, so a call that throws leaves it false and the next call
        // tries again.
        initialized = true;
    }
}
