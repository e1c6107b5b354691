/*
 * Singleton that writes each native ad load result for a slot to the debug log.
 */
package com.fenneLin.views;

import com.fenneLin.utils.LogUtil;

/**
 * 按广告位记下加载结果：0 成功，1 失败
 */
public final class NativeAdUtil {

    private static final NativeAdUtil INSTANCE = new NativeAdUtil();

    private NativeAdUtil() {
    }

    public static NativeAdUtil getInstance() {
        return INSTANCE;
    }

    public void loadReport(String slotId, int result) {
        // Any result other than 0 is logged as a failure.
        LogUtil.d("NativeAdUtil", (result == 0 ? "load " : "load fail ") + slotId);
    }
}
