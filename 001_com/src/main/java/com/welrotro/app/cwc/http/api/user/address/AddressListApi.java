package com.welrotro.app.cwc.http.api.user.address;

import request.RequestApi;

/**
 * Request descriptor whose endpoint path is "address/list".
 */
public class AddressListApi implements RequestApi {
    private int page;

    @Override
    public String getApi() {
        return "address/list";
    }
}
