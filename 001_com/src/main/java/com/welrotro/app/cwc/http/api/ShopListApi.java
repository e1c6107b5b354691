/*
 * Shop list request to the shop endpoint, paged by page and limit and filtered by shopName, with
 * setters that return this so calls can be chained.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.config.IRequestApi;

public class ShopListApi implements IRequestApi {
    private int limit;

    private int page;

    private String shopName;

    @Override
    public String getApi() {
        return "shop";
    }

    public ShopListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ShopListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public ShopListApi setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }
}
