/*
 * Request for the register/verify path that sends phone and type as parameters. The class is
 * final, and its setters return this for chaining.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    private String phone;
    private String type;

    @Override
    public String getApi() {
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
