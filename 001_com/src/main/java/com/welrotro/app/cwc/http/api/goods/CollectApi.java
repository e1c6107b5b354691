/*
 * Request to an endpoint whose path is set at runtime through setApi, carrying category and id.
 * The api field is @HttpIgnore, so it only supplies the path.
 */
package com.welrotro.app.cwc.http.api.goods;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

public class CollectApi implements IRequestApi {
    /** 接口地址 */
    @HttpIgnore
    private String api;

    private String category;

    private String id;

    @Override
    public String getApi() {
        // Returns null until setApi has been called.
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
