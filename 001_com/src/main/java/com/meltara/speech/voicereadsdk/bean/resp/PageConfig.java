/*
 * Parcelable page settings with no data fields of their own. Writing and reading both go through
 * JsonParcelCreator, so instances pass between activities as plain values.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.JsonParcelCreator;

/**
 * 页面配置。
 */
public class PageConfig implements Parcelable {

    public static final Creator<PageConfig> CREATOR = new JsonParcelCreator<>(PageConfig.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcelCreator.write(dest, this);
    }
}
