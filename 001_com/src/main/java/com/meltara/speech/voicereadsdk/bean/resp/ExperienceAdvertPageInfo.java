package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.JsonParcelCreator;

/**
 * 体验页信息。
 */
public class ExperienceAdvertPageInfo implements Parcelable {

    public static final Creator<ExperienceAdvertPageInfo> CREATOR = new JsonParcelCreator<>(ExperienceAdvertPageInfo.class);

    private String enterTip;
    private String voiceUrlNoReadingReward;
    private String giveUpQuitTip;

    public String getEnterTip() {
        return enterTip;
    }

    public String getVoiceUrlNoReadingReward() {
        return voiceUrlNoReadingReward;
    }

    public String getGiveUpQuitTip() {
        return giveUpQuitTip;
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
