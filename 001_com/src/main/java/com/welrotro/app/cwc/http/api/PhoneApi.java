package com.welrotro.app.cwc.http.api;

import n3.c_2;

public final class PhoneApi implements c_2
{
    private String code;

    private String phone;

    private String preCode;

    /**
     * Fixed path; code, phone and preCode stay null unless their setters are called.
     */
    @Override
    public String a()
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
