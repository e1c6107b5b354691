/*
 * Request for the order/confirm path that sends one cartId parameter, set through the chained
 * setCartId.
 */
package com.welrotro.app.cwc.http.api.order;

import com.hjq.http.config.IRequestApi;

public class OrderConfirmApi implements IRequestApi {

    private String cartId;

    @Override
    public String getApi() {
        return "order/confirm";
    }


    public OrderConfirmApi setCartId(String cartId) {
        this.cartId = cartId;
        return this;
    }
}
