/*
 * Paged, searchable request for the spread/people path. The grade, keyword, limit, page and sort
 * values are sent as parameters and set through setters that return this.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

public class TeamApi implements IRequestApi {

    /**
     * grade, limit and page are ints and hold 0 when unset, while keyword and sort are Strings.
     */
    private int grade;
    private String keyword; //搜索关键字
    private int limit;
    private int page;
    private String sort;

    @Override
    public String getApi() {
        return "spread/people";
    }


    public TeamApi setGrade(int grade) {
        this.grade = grade;
        return this;
    }

    public TeamApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public TeamApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public TeamApi setPage(int page) {
        this.page = page;
        return this;
    }

    public TeamApi setSort(String sort) {
        this.sort = sort;
        return this;
    }
}
