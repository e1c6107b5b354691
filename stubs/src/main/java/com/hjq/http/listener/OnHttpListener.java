package com.hjq.http.listener;

import okhttp3.Call;

/**
 * Stand-in for EasyHttp's listener (not served).
 */
public interface OnHttpListener<T> {

    /** 请求开始 */
    default void onStart(Call call) {
    }

    /** 请求成功 */
    void onSucceed(T result);

    /** 请求成功，cache 表示结果是否来自缓存 */
    default void onSucceed(T result, boolean cache) {
        onSucceed(result);
    }

    /** 请求出错 */
    void onFail(Exception e);

    /** 请求结束 */
    default void onEnd(Call call) {
    }
}
