package com.welrotro.app.cwc.http.api.goods;

import n3.c_2;

public class CollectGoodsApi implements c_2 {
    private int limit;

    private int page;

    private String type;

    /**
     * Fixed path; type is a string filter, and page and limit default to 0.
     */
    @Override
    public String a() {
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
