/*
 * An immutable pair of a numeric code and a message, handed to error callbacks. NO_FILL is one
 * shared instance built up front.
 */
package com.talmetec.sdk.client;

/**
 * 广告错误：错误码与说明
 */
public class AdError {

    /**
     * 无填充
     */
    public static final AdError NO_FILL = new AdError(20, "no fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // For NO_FILL this gives "AdError{20, no fill}".
        return "AdError{" + errorCode + ", " + errorMessage + "}";
    }
}
