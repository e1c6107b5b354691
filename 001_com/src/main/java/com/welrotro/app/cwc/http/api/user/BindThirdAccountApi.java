/*
 * Request for the bindWxAli path that sends phone, id, code and type as parameters. Every setter
 * returns this, so the call site can build the request in one chain.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * @Class: 第三方授权绑定
 */
public class BindThirdAccountApi implements IRequestApi {

    private String phone;
    private String id;
    private String code;
    /**
     * Because it is an int, type is 0 whenever setType is skipped.
     */
    private int type;

    @Override
    public String getApi() {
        return "bindWxAli";
    }


    public BindThirdAccountApi setCode(String code) {
        this.code = code;
        return this;
    }

    public BindThirdAccountApi setId(String id) {
        this.id = id;
        return this;
    }

    public BindThirdAccountApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public BindThirdAccountApi setType(int type) {
        this.type = type;
        return this;
    }
}
