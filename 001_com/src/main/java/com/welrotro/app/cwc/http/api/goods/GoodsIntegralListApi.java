/*
 * Request to goodsIntegralList, paged by the current and size ints. Both setters return this, and
 * a field that is never set stays 0.
 */
package com.welrotro.app.cwc.http.api.goods;

import com.hjq.http.config.IRequestApi;

public class GoodsIntegralListApi implements IRequestApi {
    private int current;

    private int size;

    @Override
    public String getApi() {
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
