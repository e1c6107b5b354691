package com.talmetec.sdk.client;

/**
 * 广告的附加数据，描述了额外数据内容
 */
public interface AdExtras {

    /**
     * 素材id
     */
    String KEY_MATERIAL_ID = "ext.MATERIAL_ID";
    /**
     * 审核id
     */
    String KEY_EXAMINE_ID = "ext.EXAMINE_ID";
    /**
     * 图片链接
     */
    String KEY_IMG_URL = "ext.IMG_URL";
    /**
     * 点击链接
     */
    String KEY_CLICK_URL = "ext.CLICK_URL";
    /**
     * eCPM
     */
    String KEY_ECPM = "ext.ECPM";
    /**
     * 真实的eCPM
     */
    String KEY_REAL_ECPM = "ext.REAL_ECPM";

    /**
     * 广告来源
     */
    String KEY_AD_SOURCE = "ext_ADSOURCE";

    /**
     * 应用信息链接
     */
    String KEY_APP_INFO_URL = "ext_APP_INFOURL";

    /**
     * @param key the name of the parameter to return
     * @param defaultValue value returned if extra not present
     * @return extra value for given key, or defaultValue if none
     */
    String getExtra(String key, String defaultValue);

    /**
     * AdExtras无操作实例
     */
    AdExtras NO_OP = new AdExtras() {

        // Ignores the key and always returns the caller's default, so every lookup behaves as if
        // no extra exists.
        @Override
        public String getExtra(String key, String defaultValue) {
            return defaultValue;
        }


    };

}
