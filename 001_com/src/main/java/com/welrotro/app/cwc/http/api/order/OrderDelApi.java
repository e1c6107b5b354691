package com.welrotro.app.cwc.http.api.order;

import n3.c_2;

public class OrderDelApi implements c_2 {

    private String uni;

    @Override
    public String a() {
        return "order/del";
    }


    public OrderDelApi setUni(String uni) {
        this.uni = uni;
        return this;
    }

}
