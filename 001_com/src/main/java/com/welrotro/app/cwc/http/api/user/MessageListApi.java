/*
 * Paged request for the article/list path. The page and limit values are ints that are 0 unless
 * set, and their setters return this for chaining.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 文章列表
 */
public class MessageListApi implements IRequestApi {

    private int page;
    private int limit;

    @Override
    public String getApi() {
        return "article/list";
    }


    public MessageListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public MessageListApi setPage(int page) {
        this.page = page;
        return this;
    }
}
