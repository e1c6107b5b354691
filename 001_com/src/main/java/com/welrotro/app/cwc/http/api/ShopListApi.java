package com.welrotro.app.cwc.http.api;

import n3.c_2;

public class ShopListApi implements c_2 {
    private int limit;

    private int page;

    private String shopName;

    /**
     * Fixed path; page and limit default to 0 and shopName to null.
     */
    @Override
    public String a() {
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
