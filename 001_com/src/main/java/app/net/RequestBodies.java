/*
 * Serializes a parameter map with the shared Gson instance into an OkHttp request body typed as
 * application/json in UTF-8.
 */
package app.net;

import java.util.Collections;
import java.util.Map;

import app.voice.input.GsonHolder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 把参数表写成 JSON 请求体；null 写成 {}。
 */
public class RequestBodies {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody create(Map<?, ?> params) {
        return RequestBody.create(JSON, GsonHolder.gson.toJson(params == null ? Collections.emptyMap() : params));
    }
}
