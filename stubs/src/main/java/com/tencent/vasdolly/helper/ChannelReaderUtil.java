package com.tencent.vasdolly.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for VasDolly's channel reader (not served). The real one reads the channel written into
 * the APK's signing block; this build writes none, so the channel comes from the manifest's
 * "channel" meta-data and is null when that is absent.
 */
public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
