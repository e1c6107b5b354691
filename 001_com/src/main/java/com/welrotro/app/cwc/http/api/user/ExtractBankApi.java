package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

public class ExtractBankApi implements c_2 {

    @Override
    public String a() {
        return "extract/bank";
    }

}
