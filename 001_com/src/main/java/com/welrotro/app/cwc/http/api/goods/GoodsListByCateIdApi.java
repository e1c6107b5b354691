/*
 * Request to goodsListByCateId, paged by current and size. The category is selected by the id
 * string, and the setters return this so calls can be chained.
 */
package com.welrotro.app.cwc.http.api.goods;

import com.hjq.http.config.IRequestApi;

/** 按分类查询商品列表 */

public class GoodsListByCateIdApi implements IRequestApi {
    /**
     * Any int field that is never set stays 0.
     */
    private int current;

    private String id;

    private int size;

    @Override
    public String getApi() {
        return "goodsListByCateId";
    }

    public GoodsListByCateIdApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public GoodsListByCateIdApi setId(String id) {
        this.id = id;
        return this;
    }

    public GoodsListByCateIdApi setSize(int size) {
        this.size = size;
        return this;
    }
}
