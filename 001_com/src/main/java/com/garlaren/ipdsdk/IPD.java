/*
 * Static entry point of the SDK. init accepts only the process whose name matches
 * ProcessUtils.getProcessName, then creates the ISdk through SdkProvider and initializes it. The
 * initialized flag lets init succeed only once, and later calls report success at once. Failures
 * reach the config's initCallback.onFail. The other methods delegate to sdk, and they do nothing
 * or return null while it is unset.
 */
package com.garlaren.ipdsdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;
import com.garlaren.ipdsdk.api.IPDAdLoadManager;
import com.garlaren.ipdsdk.api.ISdk;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import process.ProcessUtils;

import sdk.loader.SdkProvider;

@IPDClass
public class IPD {

    private IPD() {
    }

    /**
     * Set only after sdk.init returns normally. While it is false, reportInitError may call
     * onFail.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Assigned by init through SdkProvider; the delegating methods check it for null.
     */
    public static ISdk sdk;

    @IPDMethod
    public static synchronized void init(@NonNull Context context, @NonNull IPDConfig config) {
        // After a successful init, repeat calls skip all work and report success to the new
        // config's callback.
        if (initialized.get()) {
            Log.e("IPD", "ignore");
            if (config.initCallback != null) {
                config.initCallback.onSuccess();
            }
            return;
        }
        try {
            // The process check throws into its own catch. Any other process is therefore reported
            // as an init failure with a stack trace, and no SDK is created.
            String mainProcessName = ProcessUtils.getProcessName(context);
            String currentProcessName = context.getApplicationInfo().processName;
            if (!Objects.equals(mainProcessName, currentProcessName)) {
                throw new IllegalStateException("ignore init on process :" + currentProcessName);
            }
        } catch (Throwable tr) {
            Log.e("IPD", "init failed", tr);
            reportInitError(config, Log.getStackTraceString(tr));
            return;
        }
        try {
            sdk = SdkProvider.getInstance().createSdk(context);
            sdk.init(context, config);
            initialized.set(true);
        } catch (Throwable tr) {
            tr.printStackTrace();
            reportInitError(config, Log.getStackTraceString(tr));
        }
    }

    @IPDMethod
    public static void setMainProcessName(String processName){
        // Delegates to ProcessUtils, which init also queries for the main process name.
        ProcessUtils.setMainProcessName(processName);
    }

    public static void reportInitError(@Nullable IPDConfig config, @Nullable String msg) {
        try {
            // onFail is never called once initialized is true. Exceptions from the callback are
            // logged and not thrown.
            if (config != null && config.initCallback != null && !initialized.get()) {
                config.initCallback.onFail(70001, "未知错误", msg);
            }
        } catch (Throwable tr) {
            Log.e("IPD", "unknown init error", tr);
        }
    }

    @Nullable
    @IPDMethod
    public static synchronized IPDAdLoadManager getLoadManager() {
        return sdk != null ? sdk.getAdManager() : null;
    }

    @IPDMethod
    public static String getSDKVersion() {
        return "1.0.2.0";
    }

    @IPDMethod
    public static void setProgrammaticRecommend(boolean devRecommend) {
        // Calls made while sdk is unset are dropped, not stored for later.
        if (sdk != null) {
            sdk.setProgrammaticRecommend(devRecommend);
        }
    }

    @IPDMethod
    public static void setPersonalCommend(boolean personalCommend){
        if (sdk != null) {
            sdk.setPersonalRecommend(personalCommend);
        }
    }

}
