/*
 * Request for the auth/logout path. With no fields, it has no parameters of its own.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 退出账号
 */
public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "auth/logout";
    }
}
