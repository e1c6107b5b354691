package com.welrotro.app.cwc.http.api.goods;

import n3.c_2;

public class GoodsIntegralListApi implements c_2 {
    private int current;

    private int size;

    /**
     * Paged by current and size, both 0 until set.
     */
    @Override
    public String a() {
        return "goodsIntegralList";
    }

    public GoodsIntegralListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public GoodsIntegralListApi setSize(int size) {
        this.size = size;
        return this;
    }
}
