/*
 * Builds a request that checks a payment password by putting it, URI-encoded, into the request
 * path instead of sending it as a parameter.
 */
package com.welrotro.app.cwc.http.api.user;

import android.net.Uri;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 校验支付密码
 */
public class CheckPayPwdApi implements IRequestApi {

    @HttpIgnore
    private String password;

    @Override
    public String getApi() {
        // Encoding escapes slashes and other reserved characters, so the password stays a single
        // path segment.
        return "checkPayPwd/" + Uri.encode(password);
    }


    /**
     * Returns this so the setter can be chained when the request is built.
     */
    public CheckPayPwdApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
