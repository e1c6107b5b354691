package com.hjq.http.config;

import java.util.Map;

/**
 * Stand-in for EasyHttp's request interceptor (not served): may add parameters and headers.
 */
public interface IRequestInterceptor {

    void interceptArguments(IRequestApi api, Map<String, String> params, Map<String, String> headers);
}
