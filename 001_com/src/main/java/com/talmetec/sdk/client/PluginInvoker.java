/*
 * Runs a plugin given a parameter string, an ad context, an untyped ad view and an event,
 * returning a boolean.
 */
package com.talmetec.sdk.client;

import app.model.AdContext;

import com.talmetec.sdk.common.runtime.AdEvent;

public interface PluginInvoker {

    /**
     * 执行插件
     */
    boolean invoke(String pluginParameter,
                      AdContext adContext,
                      Object adView, AdEvent adEvent);
}
