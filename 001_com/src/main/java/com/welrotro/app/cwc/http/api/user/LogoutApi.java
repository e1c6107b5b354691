package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

/**
 * @Class: 退出账号
 */
public final class LogoutApi implements c_2 {

    @Override
    public String a() {
        return "auth/logout";
    }
}
