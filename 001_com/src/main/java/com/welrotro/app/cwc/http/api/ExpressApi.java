package com.welrotro.app.cwc.http.api;

import n3.c_2;

public class ExpressApi implements c_2 {

    private String logisticCode;

    private String orderCode;

    private String shipperCode;

    /**
     * Fixed path; the three codes default to null and are set through chainable setters.
     */
    @Override
    public String a() {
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
