package com.welrotro.app.cwc.http.api;

import n3.c_2;

public class UserExtractApi implements c_2 {
    private int limit;

    private int page;

    /**
     * The time filter is kept as a string in whatever format the caller passes.
     */
    private String queryTime;

    @Override
    public String a() {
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
