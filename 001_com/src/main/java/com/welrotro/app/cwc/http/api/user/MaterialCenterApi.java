package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

public class MaterialCenterApi implements c_2 {
    private int current;
    private int size;
    private int type;

    @Override
    public String a() {
        return "materialCenter/list";
    }

    public MaterialCenterApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public MaterialCenterApi setSize(int size) {
        this.size = size;
        return this;
    }

    public MaterialCenterApi setType(int type) {
        this.type = type;
        return this;
    }
}
