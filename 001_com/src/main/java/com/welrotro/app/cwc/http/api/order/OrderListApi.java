/*
 * Paged request for the order/list path. The type, page and limit values are sent as parameters
 * and, being ints, hold 0 until their chained setters assign them.
 */
package com.welrotro.app.cwc.http.api.order;

import com.hjq.http.config.IRequestApi;

public class OrderListApi implements IRequestApi {

    private int type;
    private int page;
    private int limit;

    @Override
    public String getApi() {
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
