/*
 * Supplies a fixed fallback source name; the class has no instances.
 */
package com.talmetec.sdk.common.util;

/**
 * 缺省值
 */
public final class DefaultValues {

    private DefaultValues() {
    }

    /**
     * 缺省的来源名
     */
    public static String getDefault() {
        return "default";
    }
}
