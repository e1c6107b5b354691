/*
 * Request for the lhyg/doSinglePayment path that sends amount, bankAccount and salaryType as
 * parameters. The amount is held as text rather than as a number, and each setter returns this so
 * they chain.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

public class DoSinglePaymentApi implements IRequestApi {

    private String amount;
    private String bankAccount;
    private String salaryType;

    @Override
    public String getApi() {
        return "lhyg/doSinglePayment";
    }


    public DoSinglePaymentApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public DoSinglePaymentApi setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
        return this;
    }

    public DoSinglePaymentApi setSalaryType(String salaryType) {
        this.salaryType = salaryType;
        return this;
    }
}
