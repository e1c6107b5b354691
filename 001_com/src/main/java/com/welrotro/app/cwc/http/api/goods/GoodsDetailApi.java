/*
 * Request whose path embeds the item id directly.
 */
package com.welrotro.app.cwc.http.api.goods;

import com.hjq.http.config.IRequestApi;

/** 商品详情接口 */
public class GoodsDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        // The path is built on each call, so if setId was never called it becomes
        // "product/detail/null".
        return "product/detail/" + id;
    }

    /** 商品id */
    private String id;

    public GoodsDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
