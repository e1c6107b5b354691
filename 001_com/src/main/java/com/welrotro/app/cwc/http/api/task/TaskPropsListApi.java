package com.welrotro.app.cwc.http.api.task;

import n3.c_2;

public class TaskPropsListApi implements c_2 {
    private int size;
    private int current;

    @Override
    public String a() {
        return "props/list";
    }

    public TaskPropsListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public TaskPropsListApi setSize(int size) {
        this.size = size;
        return this;
    }
}
