/*
 * Error codes passed to the host, each pairing a number with a message: 40001 means no upstream
 * fill and 40002 means an upstream exception.
 */
package com.fenneLin.ad;

/**
 * 交给宿主的错误码
 */
public enum ErrorCode {
    AD_UPSTREAM_NO_FILL(40001, "上游无填充"),
    AD_UPSTREAM_EXCEPTION(40002, "上游异常");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
