/*
 * Request for the order/del path carrying the uni parameter, set through the chained setUni.
 */
package com.welrotro.app.cwc.http.api.order;

import com.hjq.http.config.IRequestApi;

public class OrderDelApi implements IRequestApi {

    private String uni;

    @Override
    public String getApi() {
        return "order/del";
    }


    public OrderDelApi setUni(String uni) {
        this.uni = uni;
        return this;
    }

}
