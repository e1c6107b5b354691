package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

/**
 * @Class: 文章列表
 */
public class MessageListApi implements c_2 {

    private int page;
    private int limit;

    @Override
    public String a() {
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
