/*
 * Request for the props/exchange path that sends propsId together with pwd as parameters. Both are
 * set through setters that return this for chaining.
 */
package com.welrotro.app.cwc.http.api.task;

import com.hjq.http.config.IRequestApi;

public class TaskExchangeApi implements IRequestApi {
    private String propsId;
    private String pwd;

    @Override
    public String getApi() {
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
