/*
 * Static configuration for the DSP SDK. init records the application context, the media app id and
 * the debug flag, and one shared DspLoadManager serves all loads. The recommendation switches are
 * passed straight to RecommendConfig.
 */
package com.garlaren.dsp;

import android.content.Context;

import com.garlaren.dsp.api.DspLoadManager;

import config.RecommendConfig;

/**
 * DSP SDK entry: init once with the media's app id, then load ads through {@link #getLoadManager()}.
 * The ad server address is the system property "dsp.server" (its root url; ad calls go under "api/").
 */
public final class Dsp {

    private static Context context;
    private static String appId = "";
    private static boolean debugLogEnable;
    private static final DspLoadManager LOAD_MANAGER = new DspLoadManager();

    private Dsp() {
    }

    public static void init(Context ctx, String mediaAppId, boolean debug) {
        // The application context is preferred so that no activity is kept alive; ctx must be
        // non-null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A null app id becomes an empty string, so getAppId never returns null.
        appId = mediaAppId == null ? "" : mediaAppId;
        debugLogEnable = debug;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebugLogEnable() {
        return debugLogEnable;
    }

    public static DspLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** 个性化推荐 */
    public static void setPersonalRecommend(boolean enable) {
        RecommendConfig.getInstance().setPersonalRecommend(enable);
    }

    /** 程序化推荐 */
    public static void setProgrammaticRecommend(boolean enable) {
        RecommendConfig.getInstance().setProgrammaticRecommend(enable);
    }

    /** 广告服务地址，以 '/' 结尾；未设置时为 null */
    public static String getServerUrl() {
        String url = System.getProperty("dsp.server");
        // Returns null when the property is unset or empty.
        if (url == null || url.isEmpty()) {
            return null;
        }
        // Example: a value ending in "sdk" becomes one ending in "sdk/", so relative paths such as
        // "api/" can be appended directly.
        return url.endsWith("/") ? url : url + "/";
    }
}
