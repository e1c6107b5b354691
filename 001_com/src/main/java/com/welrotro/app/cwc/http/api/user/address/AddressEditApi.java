/*
 * Describes the address edit request: callers chain the setters, each of which stores one value
 * and returns this. They then hand the object to the HTTP client, which sends the stored fields to
 * the path that getApi returns.
 */
package com.welrotro.app.cwc.http.api.user.address;

import com.welrotro.app.cwc.model.Address;

import com.hjq.http.config.IRequestApi;

public class AddressEditApi implements IRequestApi {
    private Address address;
    private String id;
    private String real_name;
    private String phone;
    private String detail;
    /**
     * Primitive, so it stays false unless setIsDefault is called, and it is never null like the
     * String fields.
     */
    private boolean is_default;

    public AddressEditApi setAddress(Address address) {
        this.address = address;
        return this;
    }

    public AddressEditApi setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public AddressEditApi setId(String id) {
        this.id = id;
        return this;
    }

    public AddressEditApi setIsDefault(boolean is_default) {
        this.is_default = is_default;
        return this;
    }

    public AddressEditApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public AddressEditApi setRealName(String real_name) {
        this.real_name = real_name;
        return this;
    }

    @Override
    public String getApi() {
        return "address/edit";
    }
}
