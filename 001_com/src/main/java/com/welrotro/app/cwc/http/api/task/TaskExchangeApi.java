package com.welrotro.app.cwc.http.api.task;

import n3.c_2;

public class TaskExchangeApi implements c_2 {
    private String propsId;
    private String pwd;

    @Override
    public String a() {
        return "props/exchange";
    }

    public TaskExchangeApi setPropsId(String propsId) {
        this.propsId = propsId;
        return this;
    }

    public TaskExchangeApi setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }
}
