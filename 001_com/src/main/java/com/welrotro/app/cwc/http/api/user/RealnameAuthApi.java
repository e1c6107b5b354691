package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

/**
 * @Class: 实名认证
 */
public class RealnameAuthApi implements c_2 {

    private String mobile;
    private String name;
    private String identity;
    private String identityFrontBase64;
    private String identityBackgroundBase64;

    @Override
    public String a() {
        return "lhyg/initiateSign";
    }


    public RealnameAuthApi setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    public RealnameAuthApi setIdentityBackgroundBase64(String identityBackgroundBase64) {
        this.identityBackgroundBase64 = identityBackgroundBase64;
        return this;
    }

    public RealnameAuthApi setIdentityFrontBase64(String identityFrontBase64) {
        this.identityFrontBase64 = identityFrontBase64;
        return this;
    }

    public RealnameAuthApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public RealnameAuthApi setName(String name) {
        this.name = name;
        return this;
    }
}
