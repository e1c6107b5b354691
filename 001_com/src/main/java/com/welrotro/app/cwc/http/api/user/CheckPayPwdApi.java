package com.welrotro.app.cwc.http.api.user;

import l3.b_2;

import n3.c_2;

/**
 * @Class: 校验支付密码
 */
public class CheckPayPwdApi implements c_2 {

    @b_2
    private String password;

    @Override
    public String a() {
        return "checkPayPwd/" + password;
    }


    public CheckPayPwdApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
