/*
 * Paged list request whose endpoint path is supplied at runtime through setApi. The @HttpIgnore
 * field only supplies the path, while page and limit are sent as parameters.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

/** 列表请求API基类 */
public class BaseListApi implements IRequestApi {

    /** 接口地址 */
    @HttpIgnore
    private String api;

    /** 页码 */
    private int page;

    /** 每页查询多少条 */
    private int limit;

    @Override
    public String getApi() {
        // Returns null until setApi has been called.
        return api;
    }

    public BaseListApi setApi(String api) {
        this.api = api;
        return this;
    }

    /** 设置分页 */
    public BaseListApi setPage(int pageNumber) {
        this.page = pageNumber;
        return this;
    }

    /** 分页大小 */
    public BaseListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }
}
