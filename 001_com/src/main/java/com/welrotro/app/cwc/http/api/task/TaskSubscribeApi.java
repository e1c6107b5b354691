package com.welrotro.app.cwc.http.api.task;

import n3.c_2;

public class TaskSubscribeApi implements c_2 {
    private String id;
    private String pwd;

    @Override
    public String a() {
        return "task/subscribe";
    }

    public TaskSubscribeApi setId(String id) {
        this.id = id;
        return this;
    }

    public TaskSubscribeApi setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }
}
