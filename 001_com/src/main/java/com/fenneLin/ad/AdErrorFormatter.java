/*
 * Formats an upstream AdError as a suffix for error messages.
 */
package com.fenneLin.ad;

import com.talmetec.sdk.client.AdError;

/**
 * 把上游错误写成附在错误信息后的说明
 */
public final class AdErrorFormatter {

    private AdErrorFormatter() {
    }

    public static String format(AdError error) {
        // Example: code 12 with message "x" gives "(12:x)", and a null error gives an empty
        // string.
        return error == null ? "" : "(" + error.getErrorCode() + ":" + error.getErrorMessage() + ")";
    }
}
