/*
 * Request to collect/user, paged by page and limit and filtered by the type string, with setters
 * that return this so calls can be chained.
 */
package com.welrotro.app.cwc.http.api.goods;

import com.hjq.http.config.IRequestApi;

public class CollectGoodsApi implements IRequestApi {
    private int limit;

    private int page;

    private String type;

    @Override
    public String getApi() {
        return "collect/user";
    }

    public CollectGoodsApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public CollectGoodsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public CollectGoodsApi setType(String type) {
        this.type = type;
        return this;
    }
}
