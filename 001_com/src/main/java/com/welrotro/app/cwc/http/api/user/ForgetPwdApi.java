/*
 * Request for the register/forgetPwd path that sends account, captcha, password and checkPassword
 * as parameters, each set through a chained setter.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 忘记密码重置
 */
public class ForgetPwdApi implements IRequestApi {

    private String account;
    private String captcha;
    /**
     * checkPassword is sent alongside password as a separate parameter. Nothing in this class
     * compares the two values.
     */
    private String checkPassword;
    private String password;

    @Override
    public String getApi() {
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
