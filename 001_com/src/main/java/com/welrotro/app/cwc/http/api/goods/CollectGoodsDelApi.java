package com.welrotro.app.cwc.http.api.goods;

import n3.c_2;

public class CollectGoodsDelApi implements c_2 {
    private String category;

    private String id;

    /**
     * Same category and id fields as CollectApi, but with a fixed path.
     */
    @Override
    public String a() {
        return "collect/del";
    }

    public CollectGoodsDelApi setCategory(String category) {
        this.category = category;
        return this;
    }

    public CollectGoodsDelApi setId(String id) {
        this.id = id;
        return this;
    }
}
