/*
 * Shared request for password changes whose path is chosen with setApi, so the same object can
 * target different endpoints. The code, phone, login password and its check, account, captcha,
 * payPwd and checkPayPwd fields go as parameters. The setters chain, and setApi has to run before
 * sending because getApi returns that field unchanged.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

public final class PasswordApi implements IRequestApi {

    /**
     * HttpIgnore stops the path from also being sent as a parameter.
     */
    @HttpIgnore
    private String api;
    private String code; //验证码
    private String phone;//手机号
    private String password;//登录密码
    private String checkPassword;//确认登录密码
    private String account;//用户账号
    private String captcha;//图形验证码
    /**
     * payPwd and checkPayPwd form the pay-password pair, set in the same way as the login-password
     * pair above.
     */
    private String payPwd;
    private String checkPayPwd;

    @Override
    public String getApi() {
        return api;
    }


    public PasswordApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public PasswordApi setApi(String api) {
        this.api = api;
        return this;
    }

    public PasswordApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public PasswordApi setCheckPassword(String checkPassword) {
        this.checkPassword = checkPassword;
        return this;
    }

    public PasswordApi setCheckPayPwd(String checkPayPwd) {
        this.checkPayPwd = checkPayPwd;
        return this;
    }

    public PasswordApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public PasswordApi setPayPwd(String payPwd) {
        this.payPwd = payPwd;
        return this;
    }

    public PasswordApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
