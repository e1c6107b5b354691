/*
 * Process-wide settings holder. apply copies appId and debug from IPDConfig, and the two
 * recommendation switches start on and are set directly. The server URL is not stored: it is read
 * from the system property on each call, so a property changed later takes effect on the next
 * request.
 */
package com.garlaren.ipdsdk.internal.config;

import com.garlaren.ipdsdk.IPDConfig;

/**
 * SDK settings from IPDConfig, plus the ad server address (system property "ipd.server").
 */
public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    private String appId = "";
    private boolean debug;
    private boolean personalRecommend = true;
    private boolean programmaticRecommend = true;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void apply(IPDConfig config) {
        // A null appId becomes an empty string, so the request form always has a value to encode.
        this.appId = config.appId == null ? "" : config.appId;
        this.debug = config.debug;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    /** 广告服务地址，以 '/' 结尾；未设置时为 null */
    public String getServerUrl() {
        String url = System.getProperty("ipd.server");
        if (url == null || url.isEmpty()) {
            return null;
        }
        // A value without a trailing slash gets one appended, so callers can append paths such as
        // api/ipd/ad/load directly.
        return url.endsWith("/") ? url : url + "/";
    }

    /** X5 内核只在其运行库已加载时使用 */
    public boolean isTbsWebViewEnabled() {
        try {
            // Catching Throwable also covers the QbSdk class being absent at run time, which
            // raises NoClassDefFoundError; the answer is then false.
            return com.tencent.smtt.sdk.QbSdk.isTbsCoreInited();
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean isPersonalRecommend() {
        return personalRecommend;
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }

    public boolean isProgrammaticRecommend() {
        return programmaticRecommend;
    }

    public void setProgrammaticRecommend(boolean programmaticRecommend) {
        this.programmaticRecommend = programmaticRecommend;
    }
}
