/*
 * Request to getCanvas carrying an int terminal field, which stays 0 unless setTerminal is called.
 */
package com.welrotro.app.cwc.http.api.goods;

import com.hjq.http.config.IRequestApi;

/** 画布接口 */
public class CanvasApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getCanvas";
    }

    /** 终端类型 */
    private int terminal;

    public CanvasApi setTerminal(int terminal) {
        this.terminal = terminal;
        return this;
    }
}
