/*
 * One product in the live room: its logo, name and button text, plus a price text and a separate
 * isShowPrice flag.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 直播间商品。
 */
public class LiveVideoGood {

    private String logo;
    private String adName;
    private String button;
    private boolean isShowPrice;
    private String showPrice;

    public String getLogo() {
        return logo;
    }

    public String getAdName() {
        return adName;
    }

    public String getButton() {
        return button;
    }

    /**
     * The getter keeps the field's "is" prefix, so its name reads isIsShowPrice.
     */
    public boolean isIsShowPrice() {
        return isShowPrice;
    }

    public String getShowPrice() {
        return showPrice;
    }
}
