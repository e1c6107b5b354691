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
    private String buttonMsg;
    private int downloadMethod;
    private String downloadUrl;
    private AdvertAppInfo advertAppInfo;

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

    public String getButtonMsg() {
        return buttonMsg;
    }

    /** 1：下载地址在网页里打开；其他：应用内下载。 */
    public int getDownloadMethod() {
        return downloadMethod;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public AdvertAppInfo getAdvertAppInfo() {
        return advertAppInfo;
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

    /** 应用信息页：是否有，以及展示方式（"h5" 时下载前先打开应用信息页）。 */
    public static class AdvertAppInfo {
        public boolean hasAdvertAppInfo;
        public String adAppInfoShowType;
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
