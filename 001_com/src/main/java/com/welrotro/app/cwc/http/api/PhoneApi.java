/*
 * Request to user/phone with code, phone and preCode string fields, each set through a setter that
 * returns this so calls can be chained.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.config.IRequestApi;

public final class PhoneApi implements IRequestApi
{
    private String code;

    private String phone;

    private String preCode;

    @Override
    public String getApi()
    {
        return "user/phone";
    }

    public PhoneApi setCode(String code)
    {
        this.code = code;
        return this;
    }

    public PhoneApi setPhone(String phone)
    {
        this.phone = phone;
        return this;
    }

    public PhoneApi setPreCode(String preCode)
    {
        this.preCode = preCode;
        return this;
    }
}
