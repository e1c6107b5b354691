/*
 * Request for the code/checkout path that sends code and phone as parameters. The class is final,
 * and both setters return this for chaining.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 校验验证码
 */
public final class VerifyCodeApi implements IRequestApi {

    private String code;
    private String phone;

    @Override
    public String getApi() {
        return "code/checkout";
    }


    public VerifyCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public VerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

}
