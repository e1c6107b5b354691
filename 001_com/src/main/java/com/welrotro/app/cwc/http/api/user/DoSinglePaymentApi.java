package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

public class DoSinglePaymentApi implements c_2 {

    private String amount;
    private String bankAccount;
    private String salaryType;

    @Override
    public String a() {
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
