/*
 * Request for the order/take path whose only parameter is uni, set through the chained setUni.
 */
package com.welrotro.app.cwc.http.api.order;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 订单收货
 */
public class OrderTakeApi implements IRequestApi {
    private String uni;

    @Override
    public String getApi() {
        return "order/take";
    }

    public OrderTakeApi setUni(String uni) {
        this.uni = uni;
        return this;
    }
}
