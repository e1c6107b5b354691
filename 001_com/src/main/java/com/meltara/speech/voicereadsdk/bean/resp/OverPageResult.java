package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.JsonParcelCreator;

import java.util.List;

/**
 * 结束页（直播间）数据。
 */
public class OverPageResult implements Parcelable {

    public static final Creator<OverPageResult> CREATOR = new JsonParcelCreator<>(OverPageResult.class);


    private long requestTime;
    private String liveStream;
    private String sponsorLogo;
    private String adName;
    private String chetTip;
    private List<AdTagDTO> adTags;
    private int imPollMilliseconds;
    private int showClose;
    private int closeShowTime;
    private String emojiList;
    private List<String> commonWords;

    public long getRequestTime() {
        return requestTime;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getAdName() {
        return adName;
    }

    public String getChetTip() {
        return chetTip;
    }

    public List<AdTagDTO> getAdTags() {
        return adTags;
    }

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public int getShowClose() {
        return showClose;
    }

    public int getCloseShowTime() {
        return closeShowTime;
    }

    public String getEmojiList() {
        return emojiList;
    }

    public List<String> getCommonWords() {
        return commonWords;
    }

    public static class AdTagDTO {
        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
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
