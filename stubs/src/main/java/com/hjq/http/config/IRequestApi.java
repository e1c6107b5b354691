package com.hjq.http.config;

/**
 * Stand-in for EasyHttp's request api type (the library is not served): a request object names its path.
 */
public interface IRequestApi {

    /** The request path, relative to the server address. */
    String getApi();
}
