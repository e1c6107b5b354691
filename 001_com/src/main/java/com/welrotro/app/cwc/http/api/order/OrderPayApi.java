package com.welrotro.app.cwc.http.api.order;

import n3.c_2;

public class OrderPayApi implements c_2 {

    private String uni;
    private String paytype;
    private String from;


    @Override
    public String a() {
        return "order/pay";
    }


    public OrderPayApi setFrom(String from) {
        this.from = from;
        return this;
    }

    public OrderPayApi setPaytype(String paytype) {
        this.paytype = paytype;
        return this;
    }

    public OrderPayApi setUni(String uni) {
        this.uni = uni;
        return this;
    }
}
