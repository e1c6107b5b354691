/*
 * Paged request for the integral/list path. The page, limit and pm values are int parameters that
 * are 0 until set, while month and type are strings, and all setters return this.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 显示积分列表
 */
public class IntegralListApi implements IRequestApi {

    private int page; //页码
    private int limit; //条数
    /**
     * pm is sent as an int and stays 0 unless setPm runs.
     */
    private int pm;
    private String month; //月份
    private String type;

    @Override
    public String getApi() {
        return "integral/list";
    }


    public IntegralListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public IntegralListApi setMonth(String month) {
        this.month = month;
        return this;
    }

    public IntegralListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public IntegralListApi setPm(int pm) {
        this.pm = pm;
        return this;
    }

    public IntegralListApi setType(String type) {
        this.type = type;
        return this;
    }
}
