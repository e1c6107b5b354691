package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

/**
 * @Class: 校验验证码
 */
public final class VerifyCodeApi implements c_2 {

    private String code;
    private String phone;

    @Override
    public String a() {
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
