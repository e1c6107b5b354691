package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

/**
 * @Class: 忘记密码重置
 */
public class ForgetPwdApi implements c_2 {

    private String account;
    private String captcha;
    private String checkPassword;
    private String password;

    @Override
    public String a() {
        return "register/forgetPwd";
    }


    public ForgetPwdApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public ForgetPwdApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public ForgetPwdApi setCheckPassword(String checkPassword) {
        this.checkPassword = checkPassword;
        return this;
    }

    public ForgetPwdApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
