/*
 * Server envelope of code, message and data. Only code 200 counts as success, so data sent with
 * any other code never reaches ApiCallback.onSuccess.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * 服务端统一返回：code 200 为成功，data 为内容。
 */
public class HttpResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
