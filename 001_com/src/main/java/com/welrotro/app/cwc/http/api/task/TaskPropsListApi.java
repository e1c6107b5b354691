/*
 * Paged request for the props/list path. The size and current values are int parameters that stay
 * 0 until they are set through their chained setters.
 */
package com.welrotro.app.cwc.http.api.task;

import com.hjq.http.config.IRequestApi;

public class TaskPropsListApi implements IRequestApi {
    private int size;
    private int current;

    @Override
    public String getApi() {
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
