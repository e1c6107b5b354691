/*
 * Request for a shop's products at shop/products, filtered by keyword and paged by page and limit.
 * The shop is picked by shopId, and the setters return this so calls can be chained.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.config.IRequestApi;

public class ShopGoodsApi implements IRequestApi {
    private String keyword;

    private int limit;

    /**
     * Stays 0 unless setPage is called.
     */
    private int page;

    private String shopId;

    @Override
    public String getApi() {
        return "shop/products";
    }

    public ShopGoodsApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public ShopGoodsApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ShopGoodsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public ShopGoodsApi setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }
}
