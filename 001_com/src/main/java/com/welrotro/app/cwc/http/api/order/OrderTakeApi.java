package com.welrotro.app.cwc.http.api.order;

import n3.c_2;

/**
 * @Class: 订单收货
 */
public class OrderTakeApi implements c_2 {
    private String uni;

    @Override
    public String a() {
        return "order/take";
    }

    public OrderTakeApi setUni(String uni) {
        this.uni = uni;
        return this;
    }
}
