/*
 * Request for the order/pay path that sends uni, paytype and from as parameters. The setters
 * return this, so all three values can be set in one chain before sending.
 */
package com.welrotro.app.cwc.http.api.order;

import com.hjq.http.config.IRequestApi;

public class OrderPayApi implements IRequestApi {

    private String uni;
    private String paytype;
    private String from;


    @Override
    public String getApi() {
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
