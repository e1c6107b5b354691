/*
 * Reports the SDK as usable exactly when SecurityCheckAccessor.isAppInForeground returns true; the
 * context argument is not read and nothing here throws AdException.
 */
package com.talmetec.sdk.common.runtime;

import android.content.Context;

import com.talmetec.sdk.c.security.SecurityCheckAccessor;
import app.error.AdException;

/**
 * 运行依赖
 */
public class RuntimeSupport {
    public static final String TAG = "c";

    /**
     * 判断SDK是否可用
     */
    public static boolean isAvailable(Context context) throws AdException {
        if(!SecurityCheckAccessor.isAppInForeground()){
            return false;
        }

        return true;
    }

}
