/*
 * Product search request to the products endpoint, carrying the keyword, page and limit for
 * paging, price and sales ordering strings, sid, and the news and isIntegral int fields. Every
 * setter except setIsIntegral returns this for chaining.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.config.IRequestApi;

/** 搜索接口 */

public class SearchApi implements IRequestApi {
    // 是否是积分商品
    private int isIntegral;

    private String keyword;

    private int limit;

    /**
     * Int fields that are never set keep Java's default of 0.
     */
    private int news;

    private int page;

    private String priceOrder;

    private String sid;

    private String salesOrder;

    @Override
    public String getApi() {
        return "products";
    }

    /**
     * Returns void, unlike the other setters, so it cannot be part of a chain and must be called
     * on the object as a separate statement.
     */
    public void setIsIntegral(int isIntegral) {
        this.isIntegral = isIntegral;
    }

    public SearchApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public SearchApi setNews(int news) {
        this.news = news;
        return this;
    }

    public SearchApi setPage(int page) {
        this.page = page;
        return this;
    }

    public SearchApi setPriceOrder(String priceOrder) {
        this.priceOrder = priceOrder;
        return this;
    }

    public SearchApi setSalesOrder(String salesOrder) {
        this.salesOrder = salesOrder;
        return this;
    }

    public SearchApi setSid(String sid) {
        this.sid = sid;
        return this;
    }
}
