package com.welrotro.app.cwc.http.api.order;

import n3.c_2;

public class OrderConfirmApi implements c_2 {

    private String cartId;

    @Override
    public String a() {
        return "order/confirm";
    }


    public OrderConfirmApi setCartId(String cartId) {
        this.cartId = cartId;
        return this;
    }
}
