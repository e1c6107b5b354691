/*
 * Transfer request for the sIntegralTra path that sends payPwd, amount, inAccount, inUserName and
 * msgCode as parameters, each set through a setter that returns this.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 积分转账
 */
public class SIntegralTraApi implements IRequestApi {

    private String payPwd;
    /**
     * amount is a String, so it is stored exactly as given. This class does no numeric parsing or
     * range check.
     */
    private String amount;
    private String inAccount;
    private String inUserName;
    private String msgCode;

    @Override
    public String getApi() {
        return "sIntegralTra";
    }


    public SIntegralTraApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public SIntegralTraApi setInAccount(String inAccount) {
        this.inAccount = inAccount;
        return this;
    }

    public SIntegralTraApi setInUserName(String inUserName) {
        this.inUserName = inUserName;
        return this;
    }

    public SIntegralTraApi setMsgCode(String msgCode) {
        this.msgCode = msgCode;
        return this;
    }

    public SIntegralTraApi setPayPwd(String payPwd) {
        this.payPwd = payPwd;
        return this;
    }
}
