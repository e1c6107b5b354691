package com.fenneLin.views;

import java.util.HashMap;
import java.util.Map;

/**
 * 按广告位记下加载结果：0 成功，1 失败
 */
public final class NativeAdUtil {

    private static final NativeAdUtil INSTANCE = new NativeAdUtil();

    private final Map<String, int[]> results = new HashMap<>();

    private NativeAdUtil() {
    }

    public static NativeAdUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void loadReport(String slotId, int result) {
        int[] counts = results.get(slotId);
        if (counts == null) {
            counts = new int[2];
            results.put(slotId, counts);
        }
        counts[result == 0 ? 0 : 1]++;
    }

    /**
     * 成功（result 0）或失败（1）的次数
     */
    public synchronized int getLoadCount(String slotId, int result) {
        int[] counts = results.get(slotId);
        return counts == null ? 0 : counts[result == 0 ? 0 : 1];
    }
}
