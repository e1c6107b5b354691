/*
 * Registration request for the register path. The account, captcha, password, checkPassword,
 * payPassword and inviteCode values go as parameters, together with province, city and area. The
 * class is final, and each setter returns this, so a call site can fill every field in one chain.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 用户注册
 */
public final class RegisterApi implements IRequestApi {

    private String account;
    private String captcha;
    private String checkPassword;
    private String password;
    /**
     * payPassword is set at registration together with the login password, and each is sent as its
     * own parameter.
     */
    private String payPassword;
    private String inviteCode;

    /**
     * The location fields are plain strings, and this class does no check on them.
     */
    private String province; //用户所在省份
    private String city; //用户所在城市
    private String area; //用户所在区县

    @Override
    public String getApi() {
        return "register";
    }


    public RegisterApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public RegisterApi setArea(String area) {
        this.area = area;
        return this;
    }

    public RegisterApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public RegisterApi setCheckPassword(String checkPassword) {
        this.checkPassword = checkPassword;
        return this;
    }

    public RegisterApi setCity(String city) {
        this.city = city;
        return this;
    }

    public RegisterApi setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterApi setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public RegisterApi setProvince(String province) {
        this.province = province;
        return this;
    }

    /**
     * Empty nested type with no fields or methods.
     */
    public static final class Bean {
    }

}
