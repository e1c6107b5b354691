/*
 * Request for the checkUpdate path that sends the version and deviceType strings as parameters,
 * each set through a setter that returns this for chaining.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

public class CheckUpdateApi implements IRequestApi {

    private String version; //版本号
    private String deviceType; //设备类型

    @Override
    public String getApi() {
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
