/*
 * Gson fills this wrapper from each API reply; RequestHandler turns any code other than 200 into a
 * failure carrying the message.
 */
package com.welrotro.app.cwc.http.model;

/**
 *    desc   : 统一接口数据结构，code 为 200 时请求成功
 */
public class HttpData<T> {

    /** 返回码 */
    private int code;
    /** 提示语 */
    private String message;
    /** 数据 */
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

    /** 是否请求成功 */
    public boolean isSuccess() {
        return code == 200;
    }
}
