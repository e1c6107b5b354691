/*
 * Turns Retrofit callbacks into one success path and one error path. A failed HTTP status or a
 * missing body reports the HTTP status. A body whose code is not 200 reports the server's code and
 * message. Only then does onSuccess get the data, which may itself be null. Transport errors
 * become code -1, except on cancelled calls, which report nothing.
 */
package com.meltara.speech.network;

import android.util.Log;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import app.net.ApiError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接口回调：code 200 交给 onSuccess(data)，其余和网络异常交给 onError。
 */
public abstract class ApiCallback<T> implements Callback<HttpResponse<T>> {

    public abstract void onSuccess(T data);

    /**
     * The default only logs; a subclass overrides this to react.
     */
    public void onError(ApiError error) {
        Log.w("VoiceApi", "code=" + error.code + " " + error.message, error.getCause());
    }

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        HttpResponse<T> body = response.body();
        if (!response.isSuccessful() || body == null) {
            onError(new ApiError(response.code(), response.message()));
        } else if (!body.isSuccess()) {
            onError(new ApiError(body.getCode(), body.getMessage()));
        } else {
            onSuccess(body.getData());
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        // Cancelled calls are dropped silently, so cancelling a page's calls triggers no error
        // handling.
        if (call.isCanceled()) {
            return;
        }
        // String.valueOf turns a null exception message into the text "null".
        onError(new ApiError(-1, String.valueOf(t.getMessage()), t));
    }
}
