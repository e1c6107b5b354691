/*
 * Paged request for the materialCenter/list path. The current, size and type values are int
 * parameters, each 0 until its chained setter assigns a value, so none of them is ever null.
 */
package com.welrotro.app.cwc.http.api.user;

import com.hjq.http.config.IRequestApi;

public class MaterialCenterApi implements IRequestApi {
    private int current;
    private int size;
    private int type;

    @Override
    public String getApi() {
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
