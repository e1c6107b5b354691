package com.welrotro.app.cwc.http.api;

import n3.c_2;

public class SignContractApi implements c_2 {
    private String captcha;

    private String mobile;

    /**
     * Fixed path; mobile and captcha are stored exactly as given.
     */
    @Override
    public String a() {
        return "lhyg/signContract";
    }

    public SignContractApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public SignContractApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
}
