/*
 * Bank-card type request whose path is set by the caller; getApi returns null until setApi runs.
 */
package com.welrotro.app.cwc.http.api.user.bank;

import com.hjq.http.config.IRequestApi;

public class BankCardTypeApi implements IRequestApi {
    private String api;

    @Override
    public String getApi() {
        return api;
    }

    public BankCardTypeApi setApi(String api) {
        this.api = api;
        return this;
    }
}
