/*
 * Sends the same goodsListByCateId path with the same current, id and size fields as
 * GoodsListByCateIdApi, so the two requests produce the same query.
 */
package com.welrotro.app.cwc.http.api.goods;

import com.hjq.http.config.IRequestApi;

/** 首页分类商品列表查询 */
public class HomeCateGoodsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "goodsListByCateId";
    }

    private int current;

    private String id;

    private int size;

    public HomeCateGoodsApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    /**
     * The capitalised parameter name does not matter here, because it is copied straight into the
     * id field.
     */
    public HomeCateGoodsApi setId(String Id) {
        this.id = Id;
        return this;
    }

    public HomeCateGoodsApi setSize(int size) {
        this.size = size;
        return this;
    }
}
