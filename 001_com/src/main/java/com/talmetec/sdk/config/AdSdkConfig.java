/*
 * Holds process-wide SDK settings in one static instance that starts as an empty build and can be
 * replaced through setInstance. The server root is not stored: it is read from a system property
 * on every call.
 */
package com.talmetec.sdk.config;

/**
 * SDK 初始化配置：应用标识（包名）、调试开关、广告服务地址
 */
public class AdSdkConfig {

    private static AdSdkConfig instance = new Builder().build();

    private String appId = "";
    private boolean debugMode;

    public static AdSdkConfig getInstance() {
        return instance;
    }

    public static void setInstance(AdSdkConfig config) {
        instance = config;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 广告服务根地址（以 / 结尾）：系统属性 talmetec.server，否则本机 8080
     */
    public String getServerUrl() {
        String url = System.getProperty("talmetec.server", "http://127.0.0.1:8080/");
        // A value without a trailing slash gets one appended, so callers can concatenate relative
        // paths onto it.
        return url.endsWith("/") ? url : url + "/";
    }

    public static class Builder {

        /**
         * build returns this same object, so setters called after build still change the built
         * config.
         */
        private final AdSdkConfig config = new AdSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            config.debugMode = debugMode;
            return this;
        }

        public AdSdkConfig build() {
            return config;
        }
    }
}
