/*
 * Request to lhyg/signContract carrying the mobile number and captcha strings, each set through a
 * setter that returns this.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.config.IRequestApi;

public class SignContractApi implements IRequestApi {
    private String captcha;

    private String mobile;

    @Override
    public String getApi() {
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
