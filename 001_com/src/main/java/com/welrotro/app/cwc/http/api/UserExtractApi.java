/*
 * Request to queryUserExtract, paged by page and limit and filtered by the queryTime string. The
 * setters return this so calls can be chained.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.config.IRequestApi;

public class UserExtractApi implements IRequestApi {
    private int limit;

    private int page;

    /**
     * Stays null unless setQueryTime is called.
     */
    private String queryTime;

    @Override
    public String getApi() {
        return "queryUserExtract";
    }

    public UserExtractApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public UserExtractApi setPage(int page) {
        this.page = page;
        return this;
    }

    public UserExtractApi setQueryTime(String queryTime) {
        this.queryTime = queryTime;
        return this;
    }
}
