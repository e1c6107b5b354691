/*
 * Process-wide SDK singleton, reached through both a() and getInstance(). init stores the
 * application context, hands the IPDConfig to SdkConfig, creates the ad load manager once and
 * reports success through the config's initCallback. getAdManager returns null until init has run,
 * and the two recommendation switches go straight to SdkConfig.
 */
package com.garlaren.ipdsdk.internal.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.IPDConfig;
import com.garlaren.ipdsdk.api.IPDAdLoadManager;
import com.garlaren.ipdsdk.api.ISdk;
import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.internal.load.AdLoadManagerImpl;
import com.garlaren.ipdsdk.internal.util.Logger;

/**
 * The SDK behind {@code IPD}: PluginLoader finds this class and calls {@link #a()} for the
 * instance.
 */
public class IPDImpl implements ISdk {

    private static final IPDImpl INSTANCE = new IPDImpl();

    private Context context;
    private AdLoadManagerImpl loadManager;

    private IPDImpl() {
    }

    /** 插件入口：PluginLoader 反射调用 */
    public static ISdk a() {
        return INSTANCE;
    }

    public static IPDImpl getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public synchronized void init(Context context, @NonNull IPDConfig config) {
        // The application context is stored rather than the caller's context, so the singleton
        // does not hold on to an Activity; the given context is used only when it has no
        // application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkConfig.getInstance().apply(config);
        // A repeated init applies the new config again but keeps the same load manager.
        if (loadManager == null) {
            loadManager = new AdLoadManagerImpl();
        }
        Logger.debug("IPDImpl", "init appId=" + config.appId);
        if (config.initCallback != null) {
            config.initCallback.onSuccess();
        }
    }

    @Override
    public void setPersonalRecommend(boolean isPersonal) {
        SdkConfig.getInstance().setPersonalRecommend(isPersonal);
    }

    @Override
    public void setProgrammaticRecommend(boolean isProgrammatic) {
        SdkConfig.getInstance().setProgrammaticRecommend(isProgrammatic);
    }

    @Override
    public IPDAdLoadManager getAdManager() {
        return loadManager;
    }
}
