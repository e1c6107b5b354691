/*
 * Reinstall prompt data: the ad and log ids, the package and app name to reinstall, and an int
 * prompt timing, all read-only. It is Parcelable, and both writing and reading go through
 * JsonParcelCreator.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.JsonParcelCreator;

/**
 * 重新安装配置。
 */
public class RetryInstallResult implements Parcelable {

    public static final Creator<RetryInstallResult> CREATOR = new JsonParcelCreator<>(RetryInstallResult.class);

    private String adId;
    private String logId;
    private String packageName;
    private String appName;
    /**
     * An int code; this class does not interpret its values.
     */
    private int promptTiming;

    public String getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public int getPromptTiming() {
        return promptTiming;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcelCreator.write(dest, this);
    }
}
