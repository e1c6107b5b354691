package com.welrotro.app.cwc.http.api.order;

import n3.c_2;

public class OrderListApi implements c_2 {

    private int type;
    private int page;
    private int limit;

    @Override
    public String a() {
        return "order/list";
    }


    public OrderListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public OrderListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public OrderListApi setType(int type) {
        this.type = type;
        return this;
    }
}
