/*
 * Holds the settings of an experience page as a read-only bean and makes it Parcelable so it can
 * be passed between Android components. The class never assigns its own fields and offers only
 * getters, so every value comes from outside the class. Reading and writing a parcel are both
 * handed to JsonParcelCreator, through the CREATOR field and writeToParcel, and the two must stay
 * paired.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.JsonParcelCreator;

import java.util.List;

/**
 * 体验页信息。
 */
public class ExperienceAdvertPageInfo implements Parcelable {

    /**
     * Android rebuilds a parcelled object through this public static field. It is given the class
     * so it can produce an ExperienceAdvertPageInfo, and it must read the same format that
     * JsonParcelCreator.write produces in writeToParcel.
     */
    public static final Creator<ExperienceAdvertPageInfo> CREATOR = new JsonParcelCreator<>(ExperienceAdvertPageInfo.class);

    private int checkAppDirectoryExist;
    private int beginExperienceMode;
    private String prepareExperienceTips;
    /**
     * The nested configs and the guide list below have no default, so each stays null unless set
     * from outside; their getters can return null, while the int and boolean fields fall back to 0
     * and false.
     */
    private DownloadH5Config downloadH5Config;
    private CompleteDialogConfig completeDialogConfig;
    private List<Guide> guideList;
    private int surplusNeedSeconds;
    private int autoBeginExperienceWaitTime;
    private String downloadingClickTip;
    private int canDownloadPause;
    private boolean openDownloadUserConfirm;
    private String enterTip;
    private String voiceUrlNoReadingReward;
    private String giveUpQuitTip;

    public int getCheckAppDirectoryExist() {
        return checkAppDirectoryExist;
    }

    public int getBeginExperienceMode() {
        return beginExperienceMode;
    }

    public String getPrepareExperienceTips() {
        return prepareExperienceTips;
    }

    public DownloadH5Config getDownloadH5Config() {
        return downloadH5Config;
    }

    public CompleteDialogConfig getCompleteDialogConfig() {
        return completeDialogConfig;
    }

    public List<Guide> getGuideList() {
        return guideList;
    }

    public int getSurplusNeedSeconds() {
        return surplusNeedSeconds;
    }

    public int getAutoBeginExperienceWaitTime() {
        return autoBeginExperienceWaitTime;
    }

    public String getDownloadingClickTip() {
        return downloadingClickTip;
    }

    public int getCanDownloadPause() {
        return canDownloadPause;
    }

    public boolean isOpenDownloadUserConfirm() {
        return openDownloadUserConfirm;
    }

    public String getEnterTip() {
        return enterTip;
    }

    public String getVoiceUrlNoReadingReward() {
        return voiceUrlNoReadingReward;
    }

    public String getGiveUpQuitTip() {
        return giveUpQuitTip;
    }

    /** H5 下载页：打开前等待的秒数和提示语。 */
    public static class DownloadH5Config {
        private int waitSecond;
        private String tips;

        public int getWaitSecond() {
            return waitSecond;
        }

        public String getTips() {
            return tips;
        }
    }

    /** 体验完成弹窗：showType 2 为详细样式。 */
    public static class CompleteDialogConfig {
        private int showType;
        private String title;
        private String btnText;

        public int getShowType() {
            return showType;
        }

        public String getTitle() {
            return title;
        }

        public String getBtnText() {
            return btnText;
        }
    }

    /** 体验步骤。 */
    public static class Guide {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * Returns 0, the Parcelable value meaning the parcel holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates to the same helper class that builds CREATOR, so writing and reading use one
        // format; changing one side alone would break unparcelling. The flags argument is not
        // passed on.
        JsonParcelCreator.write(dest, this);
    }
}
