/*
 * Request for the lhyg/initiateSign path that sends mobile, name, identity and two image strings
 * as parameters. All of them are set through setters that return this.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 实名认证
 */
public class RealnameAuthApi implements IRequestApi {

    private String mobile;
    private String name;
    private String identity;
    /**
     * Both image fields are plain Strings stored as given. This class does no encoding, so any
     * conversion happens before the setters are called.
     */
    private String identityFrontBase64;
    private String identityBackgroundBase64;

    @Override
    public String getApi() {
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
