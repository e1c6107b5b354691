/*
 * Request for the order/cancel path whose only parameter is the id, set through the chained setId.
 */
package com.welrotro.app.cwc.http.api.order;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 订单取消
 */
public class OrderCancelApi implements IRequestApi {

    private String id;

    @Override
    public String getApi() {
        return "order/cancel";
    }


    public OrderCancelApi setId(String id) {
        this.id = id;
        return this;
    }
}
