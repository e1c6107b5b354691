package com.welrotro.app.cwc.http.api.goods;

import l3.b_2;

import n3.c_2;

public class CollectApi implements c_2 {
    /** 接口地址 */
    @b_2
    private String api;

    private String category;

    private String id;

    /**
     * Path comes from setApi(), so category and id go to whatever path was given; it is null until
     * set.
     */
    @Override
    public String a() {
        return api;
    }

    public CollectApi setApi(String api) {
        this.api = api;
        return this;
    }

    public CollectApi setCategory(String category) {
        this.category = category;
        return this;
    }

    public CollectApi setId(String id) {
        this.id = id;
        return this;
    }
}
