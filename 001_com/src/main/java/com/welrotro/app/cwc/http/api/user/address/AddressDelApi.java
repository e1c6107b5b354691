/*
 * Describes the delete-address request: getApi gives the relative path and id names the address to
 * remove.
 */
package com.welrotro.app.cwc.http.api.user.address;

import com.hjq.http.config.IRequestApi;

public class AddressDelApi implements IRequestApi {
    private String id;

    public AddressDelApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "address/del";
    }
}
