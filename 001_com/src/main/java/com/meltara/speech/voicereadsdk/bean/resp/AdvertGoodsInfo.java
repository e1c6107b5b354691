/*
 * Read-only description of a goods landing page. It holds the texts and picture to show, the buy
 * button and its target URL with an int URL type, the related packages with an uninstall tip, and
 * an int page close time. It has only getters and is Serializable, so it can be carried as a plain
 * value.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 广告商品信息（商品落地页）。
 */
public class AdvertGoodsInfo implements Serializable {

    private String buyButton;
    private int pageCloseShowTime;
    private int buyUrlType;
    private String buyUrl;
    private List<String> packageNames;
    private String unInstallTips;
    private String goodsName;
    private String subtitle;
    private String goodsIntroduction;
    private String goodPic;
    private String pageButton;

    public String getBuyButton() {
        return buyButton;
    }

    public int getPageCloseShowTime() {
        return pageCloseShowTime;
    }

    public int getBuyUrlType() {
        return buyUrlType;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes show up in this
     * object.
     */
    public List<String> getPackageNames() {
        return packageNames;
    }

    public String getUnInstallTips() {
        return unInstallTips;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getGoodsIntroduction() {
        return goodsIntroduction;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public String getPageButton() {
        return pageButton;
    }
}
