package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

public final class GetCodeApi implements c_2 {

    private String phone;
    private String type;

    @Override
    public String a() {
        return "register/verify";
    }


    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public GetCodeApi setType(String type) {
        this.type = type;
        return this;
    }
}
