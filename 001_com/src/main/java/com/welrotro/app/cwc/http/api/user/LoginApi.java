/*
 * Login request whose path is chosen through setApi. The account, password, captcha, username and
 * spread values go as parameters. getApi returns the stored path as it is, which is null if setApi
 * never ran.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 用户登录
 */
public final class LoginApi implements IRequestApi {

    private String account;
    private String password;
    private String captcha;
    private String username;
    /**
     * HttpIgnore keeps the chosen path out of the parameters.
     */
    @HttpIgnore
    private String api;
    private String spread;

    @Override
    public String getApi() {
        return api;
    }


    public LoginApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public LoginApi setApi(String api) {
        this.api = api;
        return this;
    }

    public LoginApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginApi setUsername(String username) {
        this.username = username;
        return this;
    }

    public LoginApi setSpread(String spread) {
        this.spread = spread;
        return this;
    }

    /**
     * Holds a token that nothing in this class assigns, so getToken returns null until other code
     * fills the field.
     */
    public static final class Bean {
        private String token;

        public String getToken() {
            return token;
        }


    }
}
