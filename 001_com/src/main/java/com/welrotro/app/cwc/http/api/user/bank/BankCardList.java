/*
 * Describes the paged bank-card list request; setLimit and setPage each return this, so both can
 * be chained before sending.
 */
package com.welrotro.app.cwc.http.api.user.bank;

import com.hjq.http.config.IRequestApi;

public class BankCardList implements IRequestApi {
    private int limit;
    private int page;

    @Override
    public String getApi() {
        return "bankCard/list";
    }

    public BankCardList setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BankCardList setPage(int page) {
        this.page = page;
        return this;
    }
}
