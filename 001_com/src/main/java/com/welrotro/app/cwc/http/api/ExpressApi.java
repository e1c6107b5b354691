/*
 * Request to order/express carrying the logisticCode, orderCode and shipperCode strings, each set
 * through a setter that returns this so calls can be chained.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.config.IRequestApi;

public class ExpressApi implements IRequestApi {

    /**
     * Fields that are never set stay null.
     */
    private String logisticCode;

    private String orderCode;

    private String shipperCode;

    @Override
    public String getApi() {
        return "order/express";
    }

    public ExpressApi setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
        return this;
    }

    public ExpressApi setOrderCode(String orderCode) {
        this.orderCode = orderCode;
        return this;
    }

    public ExpressApi setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
        return this;
    }
}
