/*
 * Request for the task/subscribe path that sends an id and a pwd as parameters, each set through a
 * setter that returns this.
 */
package com.welrotro.app.cwc.http.api.task;

import com.hjq.http.config.IRequestApi;

public class TaskSubscribeApi implements IRequestApi {
    private String id;
    private String pwd;

    @Override
    public String getApi() {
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
