/*
 * Request for the order/computed endpoint of one order. The uniqueId goes into the path, while the
 * address, shipping type, sku, product, coupon, useIntegral and brokerage values go as parameters.
 * The setters chain by returning this, and setUniqueId must run before getApi is read.
 */
package com.welrotro.app.cwc.http.api.order;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

public class OrderComputedApi implements IRequestApi {

    /**
     * HttpIgnore keeps uniqueId out of the parameters because it already goes into the path.
     */
    @HttpIgnore
    private String uniqueId;
    private String addressId;
    private int shipping_type;
    private String skuId;
    private String productId;
    private int couponId;
    private int useIntegral;
    private int brokerage;

    @Override
    public String getApi() {
        // Plain concatenation: with uniqueId "abc" the path is order/computed/abc, and if it was
        // never set the path ends in null.
        return "order/computed/" + uniqueId;
    }


    public OrderComputedApi setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public OrderComputedApi setBrokerage(int brokerage) {
        this.brokerage = brokerage;
        return this;
    }

    public OrderComputedApi setCouponId(int couponId) {
        this.couponId = couponId;
        return this;
    }

    public OrderComputedApi setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public OrderComputedApi setShippingType(int shipping_type) {
        this.shipping_type = shipping_type;
        return this;
    }

    public OrderComputedApi setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    public OrderComputedApi setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public OrderComputedApi setUseIntegral(int useIntegral) {
        this.useIntegral = useIntegral;
        return this;
    }
}
