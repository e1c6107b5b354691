/*
 * Task list request to task/list, paged by current and size and filtered by the status and type
 * ints. The setters return this so calls can be chained.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.config.IRequestApi;

public class TaskListApi implements IRequestApi {
    /**
     * Any int field that is never set stays 0.
     */
    private int current;

    private int size;

    private int status;

    private int type;

    @Override
    public String getApi() {
        return "task/list";
    }

    public TaskListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public TaskListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public TaskListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public TaskListApi setType(int type) {
        this.type = type;
        return this;
    }
}
