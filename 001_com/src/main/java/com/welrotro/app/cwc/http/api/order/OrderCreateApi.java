/*
 * Request for creating an order whose path is not fixed. The caller picks the path with setApi,
 * while the payment, address, coupon, store, shipping, mark, pinkId, contact and brokerage values
 * go as parameters. All setters return this so they chain, and setApi has to be called before the
 * request is sent, because getApi only hands back that field.
 */
package com.welrotro.app.cwc.http.api.order;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

public class OrderCreateApi implements IRequestApi {

    /**
     * HttpIgnore keeps the chosen path from also being sent as a parameter.
     */
    @HttpIgnore
    private String api;
    private String from; //订单来源
    private String payType;
    private String addressId;
    private int useIntegral;
    private String couponId;
    private String storeId;
    private String shippingType;
    private String mark;
    /**
     * As an int, pinkId, like useIntegral and brokerage, is never null and holds 0 unless it is
     * set.
     */
    private int pinkId;
    private String realName;
    private String phone;
    private int brokerage;

    /**
     * Returns null when setApi was never called, which leaves the request without a path.
     */
    @Override
    public String getApi() {
        return api;
    }


    public OrderCreateApi setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public OrderCreateApi setApi(String api) {
        this.api = api;
        return this;
    }

    public OrderCreateApi setBrokerage(int brokerage) {
        this.brokerage = brokerage;
        return this;
    }

    public OrderCreateApi setCouponId(String couponId) {
        this.couponId = couponId;
        return this;
    }

    public OrderCreateApi setFrom(String from) {
        this.from = from;
        return this;
    }

    public OrderCreateApi setMark(String mark) {
        this.mark = mark;
        return this;
    }

    public OrderCreateApi setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public OrderCreateApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public OrderCreateApi setPinkId(int pinkId) {
        this.pinkId = pinkId;
        return this;
    }

    public OrderCreateApi setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public OrderCreateApi setShippingType(String shippingType) {
        this.shippingType = shippingType;
        return this;
    }

    public OrderCreateApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public OrderCreateApi setUseIntegral(int useIntegral) {
        this.useIntegral = useIntegral;
        return this;
    }
}
