package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.JsonParcelCreator;

/**
 * 多倍奖励结果。
 */
public class MultipleRewardAdResult implements Parcelable {

    public static final Creator<MultipleRewardAdResult> CREATOR = new JsonParcelCreator<>(MultipleRewardAdResult.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcelCreator.write(dest, this);
    }
}
