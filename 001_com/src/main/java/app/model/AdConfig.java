/*
 * One ad source layer sent by the server. It is built from JSON by fromJson or copied field by
 * field by the copy constructor. fromJson uses opt getters, so a missing key never throws. Missing
 * strings become empty and missing ints become 0. The exceptions are requestCount,
 * videoExposeMaxCount and styleType, which default to 1, and maxCacheTimeSeconds, which defaults
 * to 72000. Only sourceId, statusCode and message can change after construction.
 */
package app.model;

import org.json.JSONObject;

/**
 * 服务端下发的一条广告源配置（瀑布流中的一层）
 */
public class AdConfig {

    /**
     * These initial values match the fromJson defaults. A config made with new AdConfig()
     * therefore agrees with one parsed from empty JSON; for example, requestCount is 1 in both.
     */
    private String name = "";
    private String sourceId = "";
    private int statusCode;
    private String message = "";
    private int requestCount = 1;
    private int maxCacheTimeSeconds = 72000;
    private int videoExposeMaxCount = 1;
    private int factor;
    private int versionCode;
    private String value = "";
    private String placementId = "";
    private int styleType = 1;
    private int cacheConfig;

    public AdConfig() {
    }

    /**
     * Every field is a String or an int, so the copy shares no mutable state with other.
     */
    public AdConfig(AdConfig other) {
        this.name = other.name;
        this.sourceId = other.sourceId;
        this.statusCode = other.statusCode;
        this.message = other.message;
        this.requestCount = other.requestCount;
        this.maxCacheTimeSeconds = other.maxCacheTimeSeconds;
        this.videoExposeMaxCount = other.videoExposeMaxCount;
        this.factor = other.factor;
        this.versionCode = other.versionCode;
        this.value = other.value;
        this.placementId = other.placementId;
        this.styleType = other.styleType;
        this.cacheConfig = other.cacheConfig;
    }

    /**
     * json must not be null; a null argument throws NullPointerException at the first optString
     * call.
     */
    public static AdConfig fromJson(JSONObject json) {
        AdConfig config = new AdConfig();
        config.name = json.optString("name");
        config.sourceId = json.optString("sourceId");
        config.statusCode = json.optInt("statusCode");
        config.message = json.optString("message");
        config.requestCount = json.optInt("requestCount", 1);
        config.maxCacheTimeSeconds = json.optInt("maxCacheTimeSeconds", 72000);
        config.videoExposeMaxCount = json.optInt("videoExposeMaxCount", 1);
        config.factor = json.optInt("factor");
        config.versionCode = json.optInt("versionCode");
        config.value = json.optString("value");
        config.placementId = json.optString("placementId");
        config.styleType = json.optInt("styleType", 1);
        config.cacheConfig = json.optInt("cacheConfig");
        return config;
    }

    public String getName() {
        return name;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getMaxCacheTimeSeconds() {
        return maxCacheTimeSeconds;
    }

    public int getVideoExposeMaxCount() {
        return videoExposeMaxCount;
    }

    public int getFactor() {
        return factor;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getValue() {
        return value;
    }

    /**
     * 第三方广告网络的广告位
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * 信息流样式：1 大图，2 三图，3 左图，4 右图
     */
    public int getStyleType() {
        return styleType;
    }

    /**
     * 第三方素材缓存设置：1 仅 WiFi 下缓存视频
     */
    public int getCacheConfig() {
        return cacheConfig;
    }
}
