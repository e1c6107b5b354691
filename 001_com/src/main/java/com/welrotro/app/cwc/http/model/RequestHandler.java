/*
 * Turns raw HTTP responses into the objects that request callbacks expect, and turns failures into
 * exceptions with localized text. A non-2xx status, unparseable JSON, or an HttpData whose code is
 * not 200 all throw. The request therefore ends as a failure instead of a success.
 */
package com.welrotro.app.cwc.http.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.welrotro.app.cwc.R;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *    desc   : 请求处理：把返回的 JSON 解析成回调要的类型，返回码不是 200 时当作失败，失败带上可读的提示语
 */
public final class RequestHandler implements IRequestHandler {

    private final Application application;
    private final Gson gson = new Gson();

    public RequestHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            // Example: a 500 reply produces the server-error text followed by "(500)".
            throw new IllegalStateException(application.getString(R.string.http_server_error) + "(" + response.code() + ")");
        }
        ResponseBody body = response.body();
        // A missing body is treated as an empty string. string() reads the whole body, so the text
        // is read only this once.
        String text = body == null ? "" : body.string();
        // Callbacks typed as String get the raw text, with no JSON parsing and no code check.
        if (type == String.class) {
            return text;
        }
        Object result;
        try {
            // For an empty body, Gson returns null, and that null is passed through as the result.
            result = gson.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new IllegalStateException(application.getString(R.string.http_data_explain_error), e);
        }
        if (result instanceof HttpData && !((HttpData<?>) result).isSuccess()) {
            throw new IllegalStateException(((HttpData<?>) result).getMessage());
        }
        return result;
    }

    @Override
    public Exception requestFail(IRequestApi api, Exception e) {
        // 连接或读写失败
        if (e instanceof IOException) {
            // The original exception is kept as the cause, while the user sees the generic
            // network-error text. Other exceptions, including those thrown above, pass through
            // unchanged.
            return new IOException(application.getString(R.string.http_network_error), e);
        }
        return e;
    }
}
