package com.welrotro.app.cwc.http.api.order;

import n3.c_2;

/**
 * @Class: 订单取消
 */
public class OrderCancelApi implements c_2 {

    private String id;

    @Override
    public String a() {
        return "order/cancel";
    }


    public OrderCancelApi setId(String id) {
        this.id = id;
        return this;
    }
}
