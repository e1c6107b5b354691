/*
 * Request with an empty path and no parameters, and Bean is an empty response type.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "";
    }

    public static final class Bean {}
}
