/*
 * Request to collect/del that names the item to remove by its category and id strings, each set
 * through a setter that returns this.
 */
package com.welrotro.app.cwc.http.api.goods;

import com.hjq.http.config.IRequestApi;

public class CollectGoodsDelApi implements IRequestApi {
    private String category;

    private String id;

    @Override
    public String getApi() {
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
