/*
 * Describes the address-list request; getApi returns its relative path.
 */
package com.welrotro.app.cwc.http.api.user.address;

import com.hjq.http.config.IRequestApi;

public class AddressListApi implements IRequestApi {
    private int page;

    @Override
    public String getApi() {
        return "address/list";
    }
}
