package com.welrotro.app.cwc.http.api.user;

import n3.c_2;

public class CheckUpdateApi implements c_2 {

    private String version; //版本号
    private String deviceType; //设备类型

    @Override
    public String a() {
        return "checkUpdate";
    }


    public CheckUpdateApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public CheckUpdateApi setVersion(String version) {
        this.version = version;
        return this;
    }
}
